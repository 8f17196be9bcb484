/*
 * Stand-in for the RongCloud IM library's user model (io.rong.imlib.model.UserInfo): the name and
 * portrait a chat shows for a user id.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
