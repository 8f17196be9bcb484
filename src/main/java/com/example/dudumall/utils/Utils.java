/*
 * Holds coordinate-type name constants, a weight table and an application Context that init
 * stores; getContext returns null until init has run.
 */
package com.example.dudumall.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

public class Utils {
    public static final String CoorType_BD09MC = "bd09";    //百度墨卡托
    public static final String CoorType_BD09LL = "bd09ll";
    public static final String CoorType_GCJ02 = "gcj02";
    public static float[] EARTH_WEIGHT = {.1f, .2f, .4f, .6f, 0.8f};
    @SuppressLint("StaticFieldLeak")
    private static Context mcotext;

    public static void init(@NonNull Context context) {
        // Storing the application context rather than the one passed in keeps the static field
        // from holding an Activity.
        mcotext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mcotext;
    }

}
