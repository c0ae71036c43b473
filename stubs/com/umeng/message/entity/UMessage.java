// Stand-in for Umeng push's com.umeng.message.entity.UMessage: a pushed message (its extra key-values and url).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public Map<String, String> extra;
    public String url;
}
