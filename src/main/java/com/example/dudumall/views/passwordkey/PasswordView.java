/*
 * The constructor inflates the layout into this view, then installs one listener on every keyboard
 * key. Each click edits the shared password buffer and then redraws the boxes through showDots.
 * The caller supplies the amount text, handles the cancel icon through getImgCancel, and registers
 * the finish callback.
 */
package com.example.dudumall.views.passwordkey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dudumall.R;

/**
 * The pay-password pad: a cancel icon, the amount, six boxes that show a dot per digit, and the
 * VirtualKeyboardView. The sixth digit hands the password to the OnPasswordInputFinish and empties
 * the boxes for another try.
 */
public class PasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    private final ImageView imgCancel;
    private final TextView tvAmount;
    private final LinearLayout layoutPass;
    private final VirtualKeyboardView virtualKeyboardView;
    /**
     * Holds the digits typed so far; its length stays between 0 and LENGTH.
     */
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.layout_password_view, this);
        imgCancel = (ImageView) findViewById(R.id.img_cancel);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        layoutPass = (LinearLayout) findViewById(R.id.layout_pass);
        virtualKeyboardView = (VirtualKeyboardView) findViewById(R.id.virtualKeyboardView);
        virtualKeyboardView.setOnKeyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = ((TextView) v).getText().toString();
                // Delete on an empty buffer changes nothing, and the boxes are simply redrawn.
                if (key.equals(VirtualKeyboardView.DELETE)) {
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                } else if (password.length() < LENGTH) {
                    password.append(key);
                }
                showDots();
                if (password.length() == LENGTH) {
                    String entered = password.toString();
                    // The buffer and the boxes are emptied before the callback runs. For keys 1 to
                    // 6, entered is "123456" and the listener sees blank boxes ready for a new
                    // try.
                    password.setLength(0);
                    showDots();
                    // With no listener set, the completed password is discarded.
                    if (onFinishInput != null) {
                        onFinishInput.inputFinish(entered);
                    }
                }
            }
        });
    }

    /**
     * Treats every child of layoutPass as a TextView; child i gets a dot while i is less than the
     * length, so two digits fill the first two boxes.
     */
    private void showDots() {
        for (int i = 0; i < layoutPass.getChildCount(); i++) {
            ((TextView) layoutPass.getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
    }

    public ImageView getImgCancel() {
        return imgCancel;
    }

    public VirtualKeyboardView getVirtualKeyboardView() {
        return virtualKeyboardView;
    }

    public void setTextAmount(String amount) {
        tvAmount.setText(amount);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }
}
