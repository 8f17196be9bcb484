/*
 * Replacement for SuperTextView 2.x (com.allen.library), which no registry serves: one row with a
 * left icon and text, a centre column (top and bottom text), a right column (top and bottom text)
 * and a right text. A text shows once it is set.
 */
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mCenterTop;
    private final TextView mCenterBottom;
    private final TextView mRightTop;
    private final TextView mRightBottom;
    private final TextView mRightText;

    /**
     * This stub reads none of the library's own XML attributes, such as sLeftTextString, whereas
     * the library sets its texts and icons from them; here only the standard attributes passed to
     * LinearLayout take effect, and every text stays hidden until a setter fills it.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(10);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(40), dp(40));
        iconParams.rightMargin = gap;
        addView(mLeftIcon, iconParams);
        mLeftText = text(15, 0xFF333333);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout center = column(Gravity.START);
        mCenterTop = text(15, 0xFF333333);
        mCenterBottom = text(13, 0xFF999999);
        center.addView(mCenterTop);
        center.addView(mCenterBottom);
        LayoutParams centerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        centerParams.leftMargin = gap;
        centerParams.rightMargin = gap;
        addView(center, centerParams);

        LinearLayout right = column(Gravity.END);
        mRightTop = text(13, 0xFF333333);
        mRightBottom = text(13, 0xFF999999);
        right.addView(mRightTop);
        right.addView(mRightBottom);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightText = text(14, 0xFF666666);
        addView(mRightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(float sp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(GONE);
        return view;
    }

    private LinearLayout column(int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity);
        return column;
    }

    private SuperTextView show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setLeftString(CharSequence text) {
        return show(mLeftText, text);
    }

    public SuperTextView setCenterTopString(CharSequence text) {
        return show(mCenterTop, text);
    }

    public SuperTextView setCenterBottomString(CharSequence text) {
        return show(mCenterBottom, text);
    }

    public SuperTextView setRightTopString(CharSequence text) {
        return show(mRightTop, text);
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        return show(mRightBottom, text);
    }

    public SuperTextView setRightString(CharSequence text) {
        return show(mRightText, text);
    }

    public SuperTextView setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeftIcon.setVisibility(VISIBLE);
        return this;
    }

    public TextView getRightTopTextView() {
        return mRightTop;
    }

    /** Puts the drawables beside the text, sized width by height pixels, padding pixels apart. */
    public SuperTextView setDefaultDrawable(TextView textView, Drawable left, Drawable right, int padding,
                                            int width, int height) {
        if (left != null) {
            left.setBounds(0, 0, width, height);
        }
        if (right != null) {
            right.setBounds(0, 0, width, height);
        }
        textView.setCompoundDrawables(left, null, right, null);
        textView.setCompoundDrawablePadding(padding);
        return this;
    }
}
