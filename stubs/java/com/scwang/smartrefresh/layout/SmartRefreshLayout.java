/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry
 * serves: wraps one content view. Pulling down while the content is at its top refreshes;
 * scrolling to the end of a list, or pulling up at its end, loads more when load-more is on.
 * autoRefresh() starts a refresh on the next main-loop turn, so a listener set just after it is
 * called. finishRefresh()/finishLoadmore() end the state so the next gesture can fire again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mTrigger;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    mRefreshing = false;
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The refreshing state ends at once here, unlike SmartRefreshLayout, which first animates
        // its header closed.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    private void refresh() {
        if (!mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefresh(this);
        }
    }

    private void loadmore() {
        if (mEnableLoadmore && !mRefreshing && !mLoading && mLoadmoreListener != null) {
            mLoading = true;
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View target = scrollTarget();
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        View target = scrollTarget();
        if (content != null && target != null) {
            float dy = ev.getRawY() - mDownY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getRawY();
                    mDownAtTop = !target.canScrollVertically(-1);
                    mDownAtEnd = !target.canScrollVertically(1);
                    break;
                // Only the content moves during a pull here; no refresh header or load-more footer
                // is drawn, unlike SmartRefreshLayout, which shows them.
                case MotionEvent.ACTION_MOVE:
                    // The content follows a pull down at the top, at half the finger's speed.
                    content.setTranslationY(mDownAtTop && !mRefreshing && dy > 0 ? Math.min(dy / 2, mTrigger * 2) : 0);
                    break;
                case MotionEvent.ACTION_UP:
                    content.setTranslationY(0);
                    if (mDownAtTop && dy > mTrigger) {
                        refresh();
                    } else if (mDownAtEnd && dy < -mTrigger) {
                        loadmore();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    content.setTranslationY(0);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The view that scrolls inside the content: the first list or scroll view, else the content. */
    private View scrollTarget() {
        View content = getChildAt(0);
        View found = content == null ? null : findScrollable(content);
        return found != null ? found : content;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
