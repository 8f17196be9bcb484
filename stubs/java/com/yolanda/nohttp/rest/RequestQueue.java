/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp): runs each request on its own thread and hands
 * the result to the listener on the main thread.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.NoHttp;

/**
 * Starts a thread per request without limit, unlike NoHttp's queue, which uses a fixed pool of
 * dispatcher threads.
 */
public class RequestQueue {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = NoHttp.startRequestSync(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        }).start();
    }
}
