/*
 * Layout that always holds exactly one child, chosen by load state: a loading view, an error view
 * with a retry button, or the subclass's success view. Construction shows the loading view and
 * then calls loadData synchronously. The result is classified and the page redrawn. Results that
 * arrive later are pushed in through refreshPage. The subclass hooks run from the superclass
 * constructor, before the subclass constructor body, so they cannot rely on fields the subclass
 * sets there.
 */
package com.example.dudumall.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;

/**
 * 根据加载状态切换页面的自定义组件
 */

public abstract class ContentPage extends LinearLayout {
    /**
     * Read by showView. It changes only through checkData, refreshPage and the retry button.
     */
    private int mState = WorkerConstant.STATE_LOADING;  // 当前状态
    private View loadingView;  // 加载中页面
    private View errorView;  // 错误页面
    private View successView;  // 成功页面

    public ContentPage(Context context) {
        super(context);
        initContentPage();
    }

    /**
     * 初始化自定义LinearLayout布局
     */
    private void initContentPage() {
        //1.加载默认页面(加载中页面)
        showView();
        //2.加载数据
        loadDataAndRefreshPage();
    }

    /**
     * 加载数据, 而且刷新界面
     */
    private void loadDataAndRefreshPage() {
        //3.分析数据 根据数据 校验当前状态
        Object data = loadData();
        // 校验当前页面状态
        mState = checkData(data);
        //4.根据状态刷新页面
        showView();
    }

    /**
     * 检查当前数据状态
     *
     * @param data 数据
     * @return 状态
     */
    private int checkData(Object data) {
        // null means error. The loading check compares references with ==, not equals. So a result
        // counts as loading only when it is the very Integer object that Integer.valueOf returns
        // here. Any other non-null object means success.
        return data == null ? WorkerConstant.STATE_ERROR
                : data == Integer.valueOf(WorkerConstant.STATE_LOADING) ? WorkerConstant.STATE_LOADING
                : WorkerConstant.STATE_SUCESS;
    }

    /* 加载数据 */
    protected abstract Object loadData();

    /**
     * For results delivered after construction. It never returns the page to loading: null shows
     * the error view and anything else shows the success view.
     */
    public void refreshPage(Object data) {
        // 校验当前页面状态
        if (data == null) {
            mState = WorkerConstant.STATE_ERROR;
        } else {
            mState = WorkerConstant.STATE_SUCESS;
        }
        showView();
    }

    /**
     * 根据状态添加对应页面
     */
    private void showView() {
        Log.i("mao", mState + "");
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // A state matching none of the cases leaves the current child in place.
        switch (mState) {
            case 0:
                //1.加载默认页面(加载中页面)
                if (loadingView == null) {
                    // The loading view is inflated once and reused on later visits to this state.
                    loadingView = View.inflate(getContext(), R.layout.activity_loading_view, null);
                }
                //先移除之前添加的所有布局
                this.removeAllViews();
                // 添加对应.
                this.addView(loadingView, params);
                break;
            case 2:
                // The error view and its retry listener are created only on the first error. Later
                // errors reuse them.
                if (errorView == null) {
                    errorView = View.inflate(getContext(), R.layout.activity_fail_net, null);
                    ImageButton img_net_btn = (ImageButton) errorView.findViewById(R.id.img_net_btn);
                    //点击按钮可以重新刷新加载界面
                    img_net_btn.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 把刷新赋值为正在加载的常量
                            mState = WorkerConstant.STATE_LOADING;
                            //刷新界面
                            showView();
                            //重新加载数据
                            loadDataAndRefreshPage();
                        }
                    });
                }
                //先移除之前添加的所有布局
                removeAllViews();
                this.addView(errorView, params);
                break;
            case 1:
                //先移除之前添加的所有布局
                removeAllViews();
                // Unlike the other two views, the success view is rebuilt on every success by
                // calling createSuccessView again.
                successView = createSuccessView();
                this.addView(successView, params);
                break;
        }
    }

    /**
     * 请求数据成功后才会执行
     *
     * @return 成功状态的View
     */
    protected abstract View createSuccessView();

}
