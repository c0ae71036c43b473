/*
 * Realm-persisted search history holding one row per keyword per user, keyed by its creation time
 * string. create runs a transaction on the default Realm that either refreshes the stored row's
 * last-search time or inserts a new row. Getters and setters go through the realmGet$ and
 * realmSet$ accessors, so a RealmObjectProxy subclass can redirect them to stored data.
 */
package com.valratec.www.valratec.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.SearchHistoryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

/**
 * @explain 搜索历史 params: content 搜索关键字, createTime 创建时间, mTime 最近搜索时间
 */

public class SearchHistory extends RealmObject implements SearchHistoryRealmProxyInterface {
    //用户id
    private String id;
    //搜索关键字
    private String content;
    /**
     * Creation time is the primary key, so two new entries created with the same time string
     * collide, and copyToRealmOrUpdate overwrites the earlier row.
     */
    @PrimaryKey
    private String time;
    //最近搜索时间
    private String mTime;

    public SearchHistory() {
        // Only a RealmObjectProxy instance gets its Realm context injected; a plain new
        // SearchHistory stays unmanaged until it is copied into a Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContent() {
        return realmGet$content();
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setmTime(String mTime) {
        realmSet$mTime(mTime);
    }

    /**
     * 记录当前用户的一次搜索，搜过的关键字只更新最近搜索时间
     */
    public static void create(final Map<String, String> params) {
        // Requires a current user, because getId() is called on User.getCurrent() before the
        // transaction starts; the id is stored as a String.
        final String userId = String.valueOf(User.getCurrent().getId());
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                SearchHistory history = realm.where(SearchHistory.class)
                        .equalTo("id", userId)
                        .equalTo("content", params.get("content"))
                        .findFirst();
                // An existing keyword keeps its createTime and only gets a new mTime, which
                // updates the managed row directly inside the transaction.
                if (history != null) {
                    history.setmTime(params.get("mTime"));
                } else {
                    history = new SearchHistory();
                    history.realmSet$id(userId);
                    history.realmSet$content(params.get("content"));
                    history.realmSet$time(params.get("createTime"));
                    history.realmSet$mTime(params.get("mTime"));
                    realm.copyToRealmOrUpdate(history);
                }
            }
        });
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$mTime() {
        return mTime;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public void realmSet$content(String value) {
        this.content = value;
    }

    @Override
    public void realmSet$time(String value) {
        this.time = value;
    }

    @Override
    public void realmSet$mTime(String value) {
        this.mTime = value;
    }
}
