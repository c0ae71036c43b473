/*
 * Groups two lists of Type entries, user_tags and system_tags, with a getter and setter for each;
 * either list stays null until it is set.
 */
package com.valratec.www.valratec.model;

import java.util.List;

/**
 * @explain 标签
 */

public class Tag {
    private List<Type> user_tags;
    private List<Type> system_tags;

    public List<Type> getUser_tags() {
        return user_tags;
    }

    public void setUser_tags(List<Type> user_tags) {
        this.user_tags = user_tags;
    }

    public List<Type> getSystem_tags() {
        return system_tags;
    }

    public void setSystem_tags(List<Type> system_tags) {
        this.system_tags = system_tags;
    }
}
