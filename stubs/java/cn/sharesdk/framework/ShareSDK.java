/*
 * Stand-in for ShareSDK (cn.sharesdk), a sharing service that cannot be had here: there is nothing
 * to set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
