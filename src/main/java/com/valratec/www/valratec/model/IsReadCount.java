/*
 * Carries six int counters across Android Parcels, with a getter and a setter for each.
 * writeToParcel and the Parcel constructor use the same field order, xitong, dianzan, pinglun,
 * shoucang, fenxiang, guanzhu. The two must stay in step, because reordering one side would read
 * each count into the wrong field.
 */
package com.valratec.www.valratec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IsReadCount implements Parcelable {
    public static final Creator<IsReadCount> CREATOR = new Creator<IsReadCount>() {
        @Override
        public IsReadCount createFromParcel(Parcel in) {
            return new IsReadCount(in);
        }

        @Override
        public IsReadCount[] newArray(int size) {
            // The array elements start as null.
            return new IsReadCount[size];
        }
    };
    /**
     * xitong : 0
     * dianzan : 0
     * pinglun : 0
     * shoucang : 0
     * fenxiang : 0
     * guanzhu : 0
     */

    private int xitong;
    private int dianzan;
    private int pinglun;
    private int shoucang;
    private int fenxiang;
    private int guanzhu;

    public int getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(int guanzhu) {
        this.guanzhu = guanzhu;
    }

    public int getDianzan() {
        return dianzan;
    }

    public void setDianzan(int dianzan) {
        this.dianzan = dianzan;
    }

    public int getPinglun() {
        return pinglun;
    }

    public void setPinglun(int pinglun) {
        this.pinglun = pinglun;
    }

    public int getShoucang() {
        return shoucang;
    }

    public void setShoucang(int shoucang) {
        this.shoucang = shoucang;
    }

    public int getFenxiang() {
        return fenxiang;
    }

    public void setFenxiang(int fenxiang) {
        this.fenxiang = fenxiang;
    }

    /**
     * Returns the same static CREATOR that the Parcelable machinery uses.
     */
    public static Creator<IsReadCount> getCREATOR() {
        return CREATOR;
    }

    public int getXitong() {
        return xitong;
    }

    public void setXitong(int xitong) {
        this.xitong = xitong;
    }

    /**
     * Private and taking only a Parcel, so code outside the class gets instances through CREATOR.
     * The reads must follow exactly the order in which writeToParcel writes.
     */
    private IsReadCount(Parcel in) {
        xitong = in.readInt();
        dianzan = in.readInt();
        pinglun = in.readInt();
        shoucang = in.readInt();
        fenxiang = in.readInt();
        guanzhu = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero, because only ints are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.xitong);
        parcel.writeInt(this.dianzan);
        parcel.writeInt(this.pinglun);
        parcel.writeInt(this.shoucang);
        parcel.writeInt(this.fenxiang);
        parcel.writeInt(this.guanzhu);
    }
}
