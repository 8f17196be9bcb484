/*
 * Saves the application context in the static mContext and initialises Utils once, when the
 * process starts.
 */
package com.example.dudumall.application;

import android.app.Application;
import android.content.Context;

import com.example.dudumall.utils.Utils;

public class App extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Utils.init(this);
    }
}
