/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), a service that cannot be had here:
 * what a chat is started with.
 */
package com.sobot.chat.api.model;

public class Information {

    private String appkey;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
