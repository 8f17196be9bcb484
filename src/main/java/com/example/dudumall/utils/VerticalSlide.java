/*
 * Lays its children out one below another at full height and moves between the first two by
 * scrolling itself. Touch handling has two stages: onInterceptTouchEvent watches the gesture and
 * takes it only when the current page cannot scroll further toward the other one, then
 * onTouchEvent drags with the finger and, on release, animates with the Scroller, which
 * computeScroll steps each frame. page is the only state kept between gestures, and layout
 * reapplies it.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked vertically, each as tall as this view: pulling up at the end of the first page
 * slides the next one in, pulling down at the top of the next page slides back.
 */
public class VerticalSlide extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    public interface OnShowTopPageListener {
        void onShowTopPage();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private OnShowNextPageListener onShowNextPageListener;
    private OnShowTopPageListener onShowTopPageListener;
    /**
     * Index of the shown child, 0 or 1; onLayout scrolls to page * height, so a relayout keeps the
     * current page in view.
     */
    private int page;
    private float downX, downY, lastY;

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        onShowNextPageListener = listener;
    }

    public void setOnShowTopPageListener(OnShowTopPageListener listener) {
        onShowTopPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is forced to this view's exact measured size, so every page is as tall as the
        // view whatever its own layout params say.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i fills the band from i * height to (i + 1) * height: with height 800 the
            // second child spans 800 to 1600.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        scrollTo(0, page * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // lastY also seeds dragging when no child takes the touch, because onTouchEvent
                // then receives the gesture from the down event on.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Taps and sideways swipes stay with the children; a single child never turns a
                // page.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX) && getChildCount() > 1) {
                    View current = getChildAt(page);
                    // Only at the end of the page's own scrolling, in the direction of the other page.
                    if (page == 0 && dy < 0 && !canScroll(current, 1, downX, downY)
                            || page == 1 && dy > 0 && !canScroll(current, -1, downX, downY + getHeight())) {
                        lastY = ev.getY();
                        // Returning true takes the rest of the gesture to onTouchEvent, and lastY,
                        // set just above, keeps the first drag step from jumping.
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY larger than y and raises the scroll, pulling the
                // next page in; the clamp keeps the scroll between 0 and one height.
                int y = getScrollY() + (int) (lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of a sixth of the height turns the page; less springs back.
                int moved = getScrollY() - page * getHeight();
                // With height 1200 on page 0, a scroll of 250 exceeds 200 and turns to page 1,
                // while 150 springs back to 0.
                int target = Math.abs(moved) > getHeight() / 6 ? (moved > 0 ? 1 : 0) : page;
                // startScroll takes a distance, so the gap from the current scroll to target *
                // height is passed.
                scroller.startScroll(0, getScrollY(), 0, target * getHeight() - getScrollY());
                invalidate();
                // Listeners fire as the settle animation starts, not when it ends.
                if (target != page) {
                    page = target;
                    if (page == 1 && onShowNextPageListener != null) onShowNextPageListener.onShowNextPage();
                    if (page == 0 && onShowTopPageListener != null) onShowTopPageListener.onShowTopPage();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /** Whether the view, or a descendant under the point (in this view's content), can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        // Checks the view itself first, then descends into the visible child under the point,
        // last-drawn first, converting the point through each parent's position and scroll.
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float cx = x - view.getLeft() + view.getScrollX();
            float cy = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && cx >= child.getLeft() && cx < child.getRight()
                        && cy >= child.getTop() && cy < child.getBottom() && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
