/*
 * Builds the whole pad in code rather than from a layout. A 36 dp bar holding a centred down arrow
 * comes first. Below it are four rows of three equal keys, filled from KEYS in row-major order.
 * Only keys with text are recorded in keys, so setOnKeyClickListener reaches the ten digits and
 * delete but never the blank cell. Listeners such as PasswordView's tell keys apart by reading the
 * clicked key's text.
 */
package com.example.dudumall.views.passwordkey;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dudumall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A digit pad for the pay password: a bar that hides it (getLayoutBack), the keys 1-9 and 0, and a
 * key that deletes the last digit.
 */
public class VirtualKeyboardView extends LinearLayout {

    /** Text of the key that deletes the last digit. */
    public static final String DELETE = "删除";

    /**
     * Read as a 4 by 3 grid at index row*3+column; row 3, column 1 gives index 10, "0". The empty
     * string at index 9 is the blank bottom-left cell.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final RelativeLayout layoutBack;
    private final List<TextView> keys = new ArrayList<>();

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.text_white);
        layoutBack = new RelativeLayout(context);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutBack.addView(arrow, center);
        // dp scales by screen density; at density 2 this bar is 72 pixels high.
        addView(layoutBack, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                TextView key = new TextView(context);
                key.setText(KEYS[row * 3 + column]);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                key.setTextColor(getResources().getColor(R.color.tv_b));
                // The blank cell is still added to its row below to keep the grid aligned, but it
                // never gets a listener.
                if (!key.getText().toString().isEmpty()) {
                    keys.add(key);
                }
                // Zero width with weight 1 splits each row into three equal columns.
                line.addView(key, new LayoutParams(0, dp(52), 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        // The cast truncates; 36 dp at density 1.5 gives 54 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public RelativeLayout getLayoutBack() {
        return layoutBack;
    }

    /** Sets the listener of every key; the clicked key's text says which it is. */
    public void setOnKeyClickListener(View.OnClickListener listener) {
        // Calling this again replaces the listener on each key.
        for (TextView key : keys) {
            key.setOnClickListener(listener);
        }
    }
}
