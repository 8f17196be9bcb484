package com.example.dudumall.bean;

/**
 * Posted on the greenrobot bus when the user's first address has been saved from order confirmation.
 */
public class FirstAddressEvent {

    private String message;

    public FirstAddressEvent(String message) {
        this.message = message;
    }
}
