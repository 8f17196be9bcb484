package com.example.dudumall.RxJava;

import android.util.Log;

import com.example.dudumall.application.App;
import com.example.dudumall.utils.ToastUtils;

import rx.Subscriber;

/**
 * Callers override onNext; a failed request shows a toast unless onError is overridden.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleSubscriber", "request failed", e);
        ToastUtils.show(App.mContext, "网络连接失败，请稍后重试");
    }
}
