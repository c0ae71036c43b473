package com.valratec.www.valratec.model;

/**
 * @explain 腾讯AI图片标签
 */

public class TxTag {

    private String tag_name;
    private int tag_confidence;

    public String getTag_name() {
        return tag_name;
    }

    public int getTag_confidence() {
        return tag_confidence;
    }
}
