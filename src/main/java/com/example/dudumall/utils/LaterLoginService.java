/*
 * Each start sends a broadcast whose action is LATER_LOGIN, the same string used as the worker
 * thread name; the incoming intent's data is ignored.
 */
package com.example.dudumall.utils;

import android.app.IntentService;
import android.content.Intent;

public class LaterLoginService extends IntentService {
    public static String LATER_LOGIN = "LaterLoginService";

    public LaterLoginService() {
        super(LATER_LOGIN);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent dailogIntent = new Intent(LATER_LOGIN);
        getBaseContext().sendBroadcast(dailogIntent);
    }
}
