/*
 * Replacement for BGAQRCode's helper (cn.bingoogolapple.qrcode.core), which no registry serves:
 * dp to pixels.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public class BGAQRCodeUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
