/*
 * Getter and setter pairs, with realmGet$ and realmSet$ prefixes, for json and createTime as
 * strings and id and myID as longs.
 */
package io.realm;

public interface MzgacacheRealmProxyInterface {

    //mzg缓存json
    public String realmGet$json();

    //创建时间
    public String realmGet$createTime();

    //自定缓存id
    public long realmGet$id();

    //用户id
    public long realmGet$myID();

    //mzg缓存json
    public void realmSet$json( String value);

    //创建时间
    public void realmSet$createTime( String value);

    //自定缓存id
    public void realmSet$id( long value);

    //用户id
    public void realmSet$myID( long value);
}
