package com.example.dudumall.bean;

/**
 * The answer to a verification-code request: {"state", "code", "message"}.
 */
public class CodeBean {

    private String state;
    private String code;
    private String message;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
