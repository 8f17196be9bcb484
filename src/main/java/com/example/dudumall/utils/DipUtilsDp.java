/*
 * Converts between dp and pixels with the screen density, rounding by adding 0.5 before
 * truncation: 10 dp at density 1.5 gives 15.
 */
package com.example.dudumall.utils;

import android.content.Context;

public class DipUtilsDp {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
