/*
 * Models the common envelope with string status, message and object. The setters and the
 * message-only constructor let code build one without a response.
 */
package com.example.dudumall.bean;

/**
 * The common response envelope ({"status", "message", "object"}), also posted as an event.
 */
public class BaseBean {

    private String status;
    private String message;
    private String object;

    public BaseBean() {
    }

    /**
     * Leaves status and object null.
     */
    public BaseBean(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
