// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: the interface of generated managed proxies (the in-memory Realm makes none).
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
