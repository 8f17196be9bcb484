/*
 * Sets id, name and portrait once in the constructor. No setter changes them later, and only id
 * and name have getters.
 */
package com.example.dudumall.bean;

/**
 * A chat contact: user id, name and portrait URL.
 */
public class Friend {

    private String userId;
    private String userName;
    private String portraitUri;

    public Friend(String userId, String userName, String portraitUri) {
        this.userId = userId;
        this.userName = userName;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
