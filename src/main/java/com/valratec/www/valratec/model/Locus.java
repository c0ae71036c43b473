/*
 * Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads nothing.
 * A parcelled Locus therefore comes back as an empty instance, and the read and write must stay in
 * step if fields are added.
 */
package com.valratec.www.valratec.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @explain 作品的拍摄地点（客户端未读取其字段）
 */

public class Locus implements Parcelable {

    public Locus() {
    }

    protected Locus(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Locus> CREATOR = new Creator<Locus>() {
        @Override
        public Locus createFromParcel(Parcel source) {
            return new Locus(source);
        }

        @Override
        public Locus[] newArray(int size) {
            return new Locus[size];
        }
    };
}
