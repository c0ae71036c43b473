/*
 * Accessor pairs for a search history record whose four properties, id, content, time and mTime,
 * are all Strings, including both time fields.
 */
package io.realm;

public interface SearchHistoryRealmProxyInterface {

    //uuid
    public String realmGet$id();

    //搜索关键字或用户id
    public String realmGet$content();

    public String realmGet$time();

    //时间
    public String realmGet$mTime();

    //uuid
    public void realmSet$id( String value);

    //搜索关键字或用户id
    public void realmSet$content( String value);

    public void realmSet$time( String value);

    //时间
    public void realmSet$mTime( String value);
}
