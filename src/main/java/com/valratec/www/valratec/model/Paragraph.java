/*
 * Parcelable holder for a paragraph's id, text, url, deletion flag and attached Picture, so it can
 * be passed between Android components. content, del and picture can be changed after
 * construction; id and url are set only by the Parcel constructor or reflectively.
 */
package com.valratec.www.valratec.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @explain 影刊段落（搜索结果中也用作影刊条目：id 为影刊id，url 为封面）
 */

public class Paragraph implements Parcelable {

    private long id;
    private String content;
    private String url;
    private String del;     //"1" 已删除
    private Picture picture;

    public Paragraph() {
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Paragraph(Parcel in) {
        id = in.readLong();
        content = in.readString();
        url = in.readString();
        del = in.readString();
        // Picture's class loader is passed so the nested Parcelable can be rebuilt; a null picture
        // written by writeParcelable reads back as null.
        picture = in.readParcelable(Picture.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(del);
        dest.writeParcelable(picture, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild instances and
     * newArray to build typed arrays.
     */
    public static final Creator<Paragraph> CREATOR = new Creator<Paragraph>() {
        @Override
        public Paragraph createFromParcel(Parcel source) {
            return new Paragraph(source);
        }

        @Override
        public Paragraph[] newArray(int size) {
            return new Paragraph[size];
        }
    };
}
