package com.example.dudumall.RxJava;

import android.app.Activity;
import android.content.Context;

import com.example.dudumall.dialog.WaitDialogs;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Sends a request off the main thread and hands the response to the subscriber on the main thread:
 * onNext with the parsed bean, or onError when the request failed.
 */
public class RxNoHttp {

    public static <T> void request(Context context, Request<T> request, SimpleSubscriber<Response<T>> subscriber) {
        request(context, request, subscriber, true);
    }

    /**
     * @param showDialog whether a wait dialog covers an activity until the response arrives; lists
     *                   with their own refresh spinner pass false.
     */
    public static <T> void request(Context context, final Request<T> request, SimpleSubscriber<Response<T>> subscriber, boolean showDialog) {
        final WaitDialogs dialog = showDialog && context instanceof Activity && !((Activity) context).isFinishing()
                ? new WaitDialogs(context) : null;
        Observable.fromCallable(new Callable<Response<T>>() {
            @Override
            public Response<T> call() throws Exception {
                Response<T> response = NoHttp.startRequestSync(request);
                if (!response.isSucceed()) {
                    throw response.getException();
                }
                return response;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .subscribe(subscriber);
    }
}
