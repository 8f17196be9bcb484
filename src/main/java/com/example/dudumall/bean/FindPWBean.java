package com.example.dudumall.bean;

/**
 * The answer to a password reset: {"state", "message"}.
 */
public class FindPWBean {

    private String state;
    private String message;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
