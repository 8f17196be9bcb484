/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), a service that cannot be had here:
 * its toast helper, which shows the text.
 */
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
