package com.example.dudumall.bean.mypartner;

/**
 * The user's invite link, in object.
 */
public class MyInvitePartnerCode {

    private String object;

    public String getObject() {
        return object;
    }
}
