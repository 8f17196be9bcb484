/*
 * Keeps one lazily created SharedPreferences wrapper over a private file, writing strings and
 * booleans and reading strings back. Writes use apply, so they return at once and reach disk in
 * the background.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, in one preferences file. A missing string reads as "".
 */
public class SPUtils {

    private static SPUtils instance;

    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads asking for the first time cannot each build an instance.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(Utils.getContext());
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
