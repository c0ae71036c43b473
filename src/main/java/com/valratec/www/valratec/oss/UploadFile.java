/*
 * Realm record keyed by the file's MD5 that holds the OSS path and the server ID. The bucket and
 * STS credential fields come from the same server JSON but are marked @Ignore, so only path, MD5
 * and ID are persisted, and UploadService later looks them up by MD5.
 */
package com.valratec.www.valratec.oss;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * 上传文件: 服务器按文件 MD5 下发的 OSS 路径、文件ID 和上传凭证; 上传成功后存入 Realm, 同一文件不再上传
 */
public class UploadFile extends RealmObject {

    //上传文件
    @SerializedName("path")
    private String OssPath;
    //MD5
    @PrimaryKey
    @SerializedName("md5")
    private String Md5;
    //唯一ID
    @SerializedName("id")
    private long OssId;

    //OSS 的 bucket 与临时凭证(STS), 不保存
    @Ignore
    @SerializedName("bucket")
    private String bucket;
    @Ignore
    @SerializedName("access_key_id")
    private String accessKeyId;
    @Ignore
    @SerializedName("access_key_secret")
    private String accessKeySecret;
    @Ignore
    @SerializedName("security_token")
    private String securityToken;

    public String getOssPath() {
        return OssPath;
    }

    /**
     * Set from the locally computed hash so that the stored primary key matches the key
     * UploadService queries on.
     */
    public void setMd5(String md5) {
        Md5 = md5;
    }

    public long getOssId() {
        return OssId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
