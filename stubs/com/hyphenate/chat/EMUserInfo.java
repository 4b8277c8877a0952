// Stand-in for the IM SDK's com.hyphenate.chat.EMUserInfo (io.hyphenate:hyphenate-chat): the profile of an IM user.
package com.hyphenate.chat;

public class EMUserInfo {
    private final String userId;
    private String avatarUrl;

    EMUserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
