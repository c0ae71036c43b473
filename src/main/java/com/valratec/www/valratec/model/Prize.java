/*
 * Read-only award entry with a label, a prize description, a stored work count and the Opus list;
 * num is stored separately and is not derived from opuses.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 赛事奖项
 */

public class Prize {

    private String name;        //奖项，如 一等奖
    private String prizeName;   //奖品说明
    private int num;            //作品数
    private List<Opus> opuses;

    public String getName() {
        return name;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getNum() {
        return num;
    }

    public List<Opus> getOpuses() {
        return opuses;
    }
}
