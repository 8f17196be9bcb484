/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp): the outcome of a request, the parsed body or
 * the exception that stopped it.
 */
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final T result;
    private final Exception exception;

    public Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
