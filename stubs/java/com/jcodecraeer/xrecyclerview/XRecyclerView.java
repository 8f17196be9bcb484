/*
 * Replacement for XRecyclerView 1.3+ (com.jcodecraeer.xrecyclerview), which no registry serves:
 * a RecyclerView that refreshes when pulled down at its top (or on refresh()) and loads more when
 * scrolled to its end or pulled up there, while load-more is enabled. The adapter is used as given,
 * so its positions stay data positions. refreshComplete()/loadMoreComplete() end the states.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final float mTrigger;
    private LoadingListener mLoadingListener;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtEnd;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    public void refresh() {
        if (!mRefreshing && mLoadingListener != null) {
            mRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    private void loadMore() {
        if (mLoadingMoreEnabled && !mRefreshing && !mLoadingMore && mLoadingListener != null) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && !canScrollVertically(1)) {
            loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getRawY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mDownAtTop = !canScrollVertically(-1);
                mDownAtEnd = !canScrollVertically(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // The list follows a pull down at its top, at half the finger's speed.
                setTranslationY(mDownAtTop && !mRefreshing && dy > 0 ? Math.min(dy / 2, mTrigger * 2) : 0);
                break;
            case MotionEvent.ACTION_UP:
                setTranslationY(0);
                if (mDownAtTop && dy > mTrigger) {
                    refresh();
                } else if (mDownAtEnd && dy < -mTrigger) {
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
