/*
 * Read-only holder for the extra data on a system or activity message. Ids and the time are kept
 * as strings, and a related competition or tour may be embedded as a full object.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 系统/动态消息的附加信息
 */

public class Extra {

    private String genre;   //消息类型
    private String aId;     //关联对象id
    private String userId;
    private String time;    //秒
    private String logo;
    private String sourceNick;
    private Competition game;
    private Tour travel;

    public String getGenre() {
        return genre;
    }

    public String getaId() {
        return aId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getLogo() {
        return logo;
    }

    public String getSourceNick() {
        return sourceNick;
    }

    public Competition getGame() {
        return game;
    }

    public Tour getTravel() {
        return travel;
    }
}
