// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo: a chat user's id, name and portrait (nothing here reads them back).
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    /**
     * The arguments are dropped here; RongCloud keeps them.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
