/*
 * Each start of this service sends a broadcast with action ASYN and ignores the incoming intent,
 * so registered receivers just get a bare signal.
 */
package com.example.dudumall.utils;

import android.app.IntentService;
import android.content.Intent;

public class AsynServer extends IntentService {

    public static String ASYN = "ASYNSERVER";

    public AsynServer() {
        super(ASYN);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent dailogIntent = new Intent(ASYN);
        getBaseContext().sendBroadcast(dailogIntent);
    }
}
