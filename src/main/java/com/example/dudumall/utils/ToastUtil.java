/*
 * Routes messages through ToastUtils with App.mContext, so callers need no context of their own.
 */
package com.example.dudumall.utils;

import com.example.dudumall.application.App;

/**
 * Singleton form of ToastUtils.
 */
public class ToastUtil {

    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void showToast(String msg) {
        ToastUtils.show(App.mContext, msg);
    }
}
