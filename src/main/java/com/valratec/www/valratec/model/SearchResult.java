/*
 * Holds one search response. For each of five kinds of result (user, pic, photo, game and
 * activity) it keeps a count as text and a list of matching items, and it can move between Android
 * components as a Parcelable. The five counts and then the five lists are written to the Parcel
 * and read back by the protected constructor in one fixed order, so the two methods must be
 * changed together. CREATOR hands each incoming Parcel to that constructor.
 */
package com.valratec.www.valratec.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @explain 搜索结果返回
 */

public class SearchResult implements Parcelable {
    /**
     * Counts are stored exactly as set, as strings, and are never parsed; nothing here checks that
     * they match the sizes of the lists below.
     */
    private String user_count;
    private String pic_count;
    private String photo_count;
    private String game_count;
    private String activity_count;

    /**
     * getAvtivity_count and setAvtivity_count read and write activity_count; no getter or setter
     * is named after the field itself.
     */
    public String getAvtivity_count() {
        return activity_count;
    }

    public void setAvtivity_count(String avtivity_count) {
        this.activity_count = avtivity_count;
    }

    /**
     * Each list's element type has its CREATOR passed to createTypedArrayList in the Parcel
     * constructor, so any element type used here must itself be Parcelable.
     */
    private List<User> user;
    private List<Opus> pic;
    private List<Competition> game;
    private List<Paragraph> photo;
    private List<Tour> activity;


    public List<Tour> getActivity() {
        return activity;
    }

    public void setActivity(List<Tour> activity) {
        this.activity = activity;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getPic_count() {
        return pic_count;
    }

    public void setPic_count(String pic_count) {
        this.pic_count = pic_count;
    }

    public String getPhoto_count() {
        return photo_count;
    }

    public void setPhoto_count(String photo_count) {
        this.photo_count = photo_count;
    }

    public String getGame_count() {
        return game_count;
    }

    public void setGame_count(String game_count) {
        this.game_count = game_count;
    }

    public List<User> getUser() {
        return user;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public List<Opus> getPic() {
        return pic;
    }

    public void setPic(List<Opus> pic) {
        this.pic = pic;
    }

    public List<Competition> getGame() {
        return game;
    }

    public void setGame(List<Competition> game) {
        this.game = game;
    }

    public List<Paragraph> getPhoto() {
        return photo;
    }

    public void setPhoto(List<Paragraph> photo) {
        this.photo = photo;
    }


    public SearchResult() {
    }

    /**
     * Reads the five strings and then the five lists in the same order writeToParcel writes them;
     * swapping any two reads would load values into the wrong fields or misread the stream.
     */
    protected SearchResult(Parcel in) {
        user_count = in.readString();
        pic_count = in.readString();
        photo_count = in.readString();
        game_count = in.readString();
        activity_count = in.readString();
        // For a list written as null, createTypedArrayList returns null, so a null list stays null
        // after the round trip and does not become empty.
        user = in.createTypedArrayList(User.CREATOR);
        pic = in.createTypedArrayList(Opus.CREATOR);
        game = in.createTypedArrayList(Competition.CREATOR);
        photo = in.createTypedArrayList(Paragraph.CREATOR);
        activity = in.createTypedArrayList(Tour.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_count);
        dest.writeString(pic_count);
        dest.writeString(photo_count);
        dest.writeString(game_count);
        dest.writeString(activity_count);
        dest.writeTypedList(user);
        dest.writeTypedList(pic);
        dest.writeTypedList(game);
        dest.writeTypedList(photo);
        dest.writeTypedList(activity);

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
