/*
 * Mutable holder for a chat user's username, nickname and avatar, each null until its setter runs.
 * The getters return exactly what was set, with no fallback between fields.
 */
package com.alnebex.app.easeui.domain;

/**
 * 环信用户的基本信息
 */
public class EaseUser {
    private String username;
    private String nickname;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
