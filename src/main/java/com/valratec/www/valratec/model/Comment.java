/*
 * Holds one comment with its author, an optional reply target and a creation time in seconds, and
 * derives display text from them.
 */
package com.valratec.www.valratec.model;

import com.valratec.www.valratec.util.DateHelper;

/**
 * @explain 评论
 */

public class Comment {

    private long id;
    private String content;
    private long createTime;
    private User user;
    private Target target;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public Target getTarget() {
        return target;
    }

    // 被回复的内容
    public String getTargetString() {
        return target != null ? target.getContent() : "";
    }

    public String getTimeString() {
        // createTime is in seconds; multiplying by 1000 gives the milliseconds that
        // DateHelper.getDuringTime takes.
        return DateHelper.getDuringTime(createTime * 1000L);
    }

    // 评论人，回复时带上被回复人
    public CharSequence getUserName() {
        // user is dereferenced on both paths, so it must be set. Only the presence of the target's
        // user decides whether the two nicknames are joined with the reply marker.
        if (target == null || target.getUser() == null) {
            return user.getNick();
        }
        return user.getNick() + " 回复 " + target.getUser().getNick();
    }
}
