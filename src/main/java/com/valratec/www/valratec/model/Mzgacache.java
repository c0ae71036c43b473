/*
 * Stores a cached message as a Realm row keyed by createTime, holding a message id, the JSON body
 * and the current user's id. create takes a string map and builds an unmanaged instance on the
 * Android main thread. It then writes that instance with copyToRealmOrUpdate inside a transaction,
 * so a second message with the same createTime replaces the first. Getters and setters go through
 * the realmGet$ and realmSet$ methods, so a Realm-managed proxy can serve them from the database
 * instead of from the fields.
 */
package com.valratec.www.valratec.model;

import io.realm.MzgacacheRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * [{
 * "myID":"",消息主键
 * "createTime":"",消息创建时间
 * "userID":"", 用户ID
 * "json":"{"extra": {"id":"1","url":"http://www.baidu.com","content": "http://www.baidu.com","title": "http://www.baidu.com"},"content": "您有一条链接信息","title": "友观提醒您","description": "友观提醒您！"}"
 * }]
 */

public class Mzgacache extends RealmObject implements MzgacacheRealmProxyInterface {
    private long myID;
    @PrimaryKey
    private String createTime;
    private long id;
    private String json;

    public Mzgacache() {
        // Realm proxy subclasses need their object context injected during construction; a plain
        // instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getMyID() {
        return realmGet$myID();
    }

    public void setMyID(long myID) {
        realmSet$myID(myID);
    }

    public String getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(String createTime) {
        realmSet$createTime(createTime);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getJson() {
        return realmGet$json();
    }

    public void setJson(String json) {
        realmSet$json(json);
    }

    public static void create(final Map<String, String> extra) {
        // observeOn posts the rest of the chain to the main thread, so the row is built and
        // written asynchronously even when create is called from that thread.
        Observable.just(extra)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Map<String, String>, Observable<Mzgacache>>() {
                    @Override
                    public Observable<Mzgacache> call(Map<String, String> params) {
                        Mzgacache msg = new Mzgacache();
                        if (extra.containsKey("myID")) {
                            // A myID that is not a decimal long makes Long.valueOf throw
                            // NumberFormatException, and the subscriber supplies no error handler.
                            msg.setMyID(Long.valueOf(extra.get("myID")));
                        }
                        // Not guarded by containsKey, so a missing createTime key leaves the key
                        // value null.
                        msg.setCreateTime(extra.get("createTime"));
                        if (extra.containsKey("json")) {
                            msg.setJson(extra.get("json"));
                        }
                        // With no logged-in user, id stays 0.
                        if (User.getCurrent() != null) {
                            msg.setId(User.getCurrent().getId());
                        }
                        return Observable.just(msg);
                    }
                }).subscribe(new Action1<Mzgacache>() {
            @Override
            public void call(Mzgacache pushMsg) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Inserts a new row or replaces the one with the same createTime; the transaction
                // has to be open before this call and committed after it.
                realm.copyToRealmOrUpdate(pushMsg);
                realm.commitTransaction();
            }
        });
    }

    @Override
    public String realmGet$createTime() {
        return createTime;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$json() {
        return json;
    }

    @Override
    public long realmGet$myID() {
        return myID;
    }

    @Override
    public void realmSet$createTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$json(String json) {
        this.json = json;
    }

    @Override
    public void realmSet$myID(long myID) {
        this.myID = myID;
    }

}
