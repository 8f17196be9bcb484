package com.example.dudumall.bean;

/**
 * A colleague ticked or unticked for a discussion: user id and name.
 */
public class TlzUserBean {

    private String userId;
    private String username;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
