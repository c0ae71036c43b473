/*
 * Declares accessor pairs for a push message record with 19 properties, and each realmGet$ has a
 * realmSet$ of the same name and value type. The properties cover the title and content, an int
 * type beside a string genre, a read flag, a timestamp, link fields url, action and condtentId,
 * and ids, nicknames and avatars for the triggering, target and source users.
 */
package io.realm;

/**
 * cId, aId and uId are longs while id, sourceId and condtentId are Strings, so moving ids between
 * these fields needs a conversion; time is a long and isRead a boolean.
 */
public interface PushMsgRealmProxyInterface {

    //大消息标题
    public String realmGet$title();

    //触发方用户id
    public long realmGet$cId();

    //目标id
    public long realmGet$aId();

    //是否已读
    public boolean realmGet$isRead();

    //触发方用户昵称
    public String realmGet$nick();

    //触发方用户头像
    public String realmGet$avatar();

    //消息内容
    public String realmGet$content();

    //大消息类型
    public int realmGet$type();

    //消息类型
    public String realmGet$genre();

    //消息id
    public String realmGet$id();

    //消息时间戳
    public long realmGet$time();

    //跳转url
    public String realmGet$url();

    //action
    public String realmGet$action();

    //大消息id(当前用户)
    public long realmGet$uId();

    //目标用户头像
    public String realmGet$logo();

    //外链url
    public String realmGet$condtentId();

    //源头id
    public String realmGet$sourceId();

    //源头用户名
    public String realmGet$sourceNick();

    //源头头像
    public String realmGet$sourceAvatar();

    //大消息标题
    public void realmSet$title( String value);

    //触发方用户id
    public void realmSet$cId( long value);

    //目标id
    public void realmSet$aId( long value);

    //是否已读
    public void realmSet$isRead( boolean value);

    //触发方用户昵称
    public void realmSet$nick( String value);

    //触发方用户头像
    public void realmSet$avatar( String value);

    //消息内容
    public void realmSet$content( String value);

    //大消息类型
    public void realmSet$type( int value);

    //消息类型
    public void realmSet$genre( String value);

    //消息id
    public void realmSet$id( String value);

    //消息时间戳
    public void realmSet$time( long value);

    //跳转url
    public void realmSet$url( String value);

    //action
    public void realmSet$action( String value);

    //大消息id(当前用户)
    public void realmSet$uId( long value);

    //目标用户头像
    public void realmSet$logo( String value);

    //外链url
    public void realmSet$condtentId( String value);

    //源头id
    public void realmSet$sourceId( String value);

    //源头用户名
    public void realmSet$sourceNick( String value);

    //源头头像
    public void realmSet$sourceAvatar( String value);
}
