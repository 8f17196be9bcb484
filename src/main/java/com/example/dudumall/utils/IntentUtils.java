package com.example.dudumall.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for other apps.
 */
public class IntentUtils {

    /**
     * Places a call to the number at once (needs the CALL_PHONE permission).
     */
    public static Intent getCallIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
