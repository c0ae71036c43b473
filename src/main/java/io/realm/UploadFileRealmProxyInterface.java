/*
 * Accessor pairs for an uploaded file record: OssPath and Md5 as Strings, OssId as a long.
 */
package io.realm;

public interface UploadFileRealmProxyInterface {

    //上传文件
    public String realmGet$OssPath();

    //MD5
    public String realmGet$Md5();

    //唯一ID
    public long realmGet$OssId();

    //上传文件
    public void realmSet$OssPath( String value);

    //MD5
    public void realmSet$Md5( String value);

    //唯一ID
    public void realmSet$OssId( long value);
}
