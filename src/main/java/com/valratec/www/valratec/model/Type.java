/*
 * Parcelable category or tag model with an id, a name and an image; the parcel constructor reads
 * the three fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.valratec.www.valratec.model;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @explain 分类/标签
 */

public class Type extends BaseObservable implements Parcelable {

    private long id;
    private String name;
    private String img;

    public Type() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    /**
     * The read order must stay long id, then name, then img, as in writeToParcel; adding or
     * reordering a field on only one side shifts every later value.
     */
    protected Type(Parcel in) {
        id = in.readLong();
        name = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel source) {
            return new Type(source);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
}
