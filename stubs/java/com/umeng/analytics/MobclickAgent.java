/*
 * Stand-in for the Umeng analytics service (com.umeng.analytics): the served SDK stops under
 * Robolectric (VerifyError in its UMConfigure), and the service cannot be reached here. It records
 * nothing beyond the signed-in account, which it keeps for the session.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String profile;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String id) {
        profile = id;
    }

    public static void onProfileSignOff() {
        profile = null;
    }
}
