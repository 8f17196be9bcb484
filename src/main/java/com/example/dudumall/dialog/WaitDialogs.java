/*
 * Shows a centered wait dialog with no title as soon as it is constructed. Tapping outside does
 * not close it, but the back key does; callers otherwise hide it with dismiss().
 */
package com.example.dudumall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.dudumall.R;

public class WaitDialogs extends Dialog {

    public WaitDialogs(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        initView();
    }

    public void  initView(){

        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window dialogWindow = getWindow();
        // A BitmapDrawable with no bitmap removes the default frame, so only the layout is
        // visible.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);
        show();

    }
}
