/*
 * A title-less loading dialog from progress_dialog that shows itself as soon as it is constructed.
 * Its window has no dimming, 80% opacity, a blur behind it and centred placement.
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.dudumall.R;

public class DataProgressDialog extends Dialog {

    public DataProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        this.init();
    }
    /**
     * Outside taps are ignored so the indicator stays up, but back still cancels it.
     */
    public void init() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        Window window = this.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.dimAmount = 0.0f;
        wl.alpha = 0.8f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setGravity(Gravity.CENTER);
        show();
    }
}
