/*
 * Shows short toasts for either a text or a string resource id. Every overload ignores its Context
 * or View argument and uses App.mContext instead, and the View overloads forward to the Context
 * ones.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

import com.example.dudumall.application.App;

public class ToastUtils {
    public static void show(Context context, CharSequence msg) {
        Toast.makeText(App.mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, @StringRes int stringId) {
        Toast.makeText(App.mContext, stringId, Toast.LENGTH_SHORT).show();
    }

    public static void show(View view, CharSequence msg) {
        show(App.mContext, msg);
    }

    public static void show(View view, @StringRes int stringId) {
        show(App.mContext, stringId);
    }
}
