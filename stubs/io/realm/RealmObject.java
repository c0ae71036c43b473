// Stand-in for Realm Java's io.realm.RealmObject: base class of stored models; a stored object knows the Realm that holds it.
package io.realm;

public abstract class RealmObject {

    //持有该对象的Realm, 未存入时为null
    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("This object is not stored in a Realm.");
        }
        realm.delete(this);
    }
}
