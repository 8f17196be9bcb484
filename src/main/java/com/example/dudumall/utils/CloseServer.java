package com.example.dudumall.utils;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Each start of this service broadcasts an intent whose action is CLOSETYPE and ignores the
 * incoming intent, so receivers registered for that action get a bare signal.
 */
public class CloseServer extends IntentService {

    public static final String CLOSETYPE = "CloseServer";

    public CloseServer() {
        super(CLOSETYPE);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Intent dailogIntent = new Intent(CLOSETYPE);
        getBaseContext().sendBroadcast(dailogIntent);
    }
}
