/*
 * Groups MusicChile tracks under a section name; count is a separately stored int, and nothing
 * here keeps it equal to the size of music.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 音乐分组
 */

public class MusicData {

    private String sectionName;
    private int count;
    private List<MusicChile> music;

    public String getSectionName() {
        return sectionName;
    }

    public int getCount() {
        return count;
    }

    public List<MusicChile> getMusic() {
        return music;
    }
}
