/*
 * Wraps a single list of MusicData groups, exposed read-only through getData.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 音乐列表
 */

public class Music {

    private List<MusicData> data;

    public List<MusicData> getData() {
        return data;
    }
}
