/*
 * Read-only id, name and url of one track; implementing Serializable lets instances pass through
 * Java serialization, such as a Serializable Intent extra.
 */
package com.valratec.www.valratec.model;

import java.io.Serializable;

/**
 * @explain 单首音乐
 */

public class MusicChile implements Serializable {

    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
