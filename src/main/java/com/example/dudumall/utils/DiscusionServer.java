/*
 * Each start broadcasts an intent with action DIS from the IntentService worker thread; the
 * incoming intent's extras are never read.
 */
package com.example.dudumall.utils;

import android.app.IntentService;
import android.content.Intent;

public class DiscusionServer extends IntentService {

    public static String DIS = "DISCUSIONSERVER";

    public DiscusionServer() {
        super(DIS);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getBaseContext().sendBroadcast(new Intent(DIS));
    }
}
