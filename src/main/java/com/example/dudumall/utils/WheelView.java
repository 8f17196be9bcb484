/*
 * A ScrollView whose single vertical LinearLayout holds one fixed-height TextView per entry,
 * padding rows included, with the selected row drawn black and the rest grey. Every scroll change
 * or finger lift reschedules the settle runnable, so it runs 100 ms after motion stops, snaps to
 * the nearest real row, and once aligned updates the selection and notifies the listener.
 * setOffset must come before setItems, since the padding rows and the measured height both depend
 * on it.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of text rows. offset blank rows pad the list above and below, so the wheel shows
 * offset * 2 + 1 rows and the middle one is selected. Indexes handed to the listener count the
 * offset rows: with offset 2 the first item has index 2. setSeletion takes the item's position in
 * the list given to setItems. When a scroll comes to rest the wheel snaps to the nearest row and
 * reports it if it changed.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout rows;
    /**
     * 40 dp converted to pixels once in the constructor; every row, the wheel height and all
     * scroll arithmetic use this value.
     */
    private final int rowHeight;
    private int offset = 1;
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private boolean scrollPending;
    private boolean touching;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Nothing happens while the finger is down; lifting it posts settle again.
            if (touching) {
                return;
            }
            // Scroll 0 shows the first real item in the middle, so with row height 120 and scroll
            // 250, 250 / 120 ≈ 2.08 rounds to 2 and the index is offset + 2.
            int index = offset + Math.round(getScrollY() / (float) rowHeight);
            // The clamp keeps the index on real items, never on padding at either end.
            index = Math.max(offset, Math.min(index, items.size() - offset - 1));
            int y = (index - offset) * rowHeight;
            if (getScrollY() != y) {
                // The smooth scroll triggers onScrollChanged, which reposts settle, so the
                // selection is decided on a later run once the wheel is aligned.
                smoothScrollTo(0, y);
                return;
            }
            if (index != selectedIndex) {
                selectedIndex = index;
                paintRows();
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rowHeight = DipUtilsDp.dip2px(context, 40);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setTextSize(18);
            row.setGravity(Gravity.CENTER);
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // A new list resets the selection to the first real item without calling the listener.
        selectedIndex = offset;
        paintRows();
        requestLayout();
    }

    public void setSeletion(int position) {
        selectedIndex = position + offset;
        paintRows();
        // The scroll waits for onLayout because ScrollView limits scrollTo to its child's height,
        // which rows added but not yet laid out do not count.
        scrollPending = true;
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void paintRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to offset * 2 + 1 rows: offset 2 gives five rows, 200 dp tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending) {
            scrollPending = false;
            scrollTo(0, (selectedIndex - offset) * rowHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(settle);
            // The delay lets a fling's scroll changes arrive, and each one pushes settle back
            // again until motion ends.
            postDelayed(settle, 100);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }
}
