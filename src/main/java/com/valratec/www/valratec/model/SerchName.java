/*
 * Holds one name string, exposed read-only through getName.
 */
package com.valratec.www.valratec.model;

/**
 * @explain 热门搜索词
 */

public class SerchName {

    private String name;

    public String getName() {
        return name;
    }
}
