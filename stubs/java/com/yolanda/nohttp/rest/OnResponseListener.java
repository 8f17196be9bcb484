/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp): the callbacks of a queued request, all on the
 * main thread.
 */
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
