/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp): a request with its URL, method and the
 * parameters added to it, and the parser that turns the response body into T.
 */
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.RequestMethod;

import java.util.Map;

public interface Request<T> {

    String url();

    RequestMethod getRequestMethod();

    /**
     * Adds a parameter: to the query string of a GET, to the form body of a POST.
     */
    void add(String key, String value);

    Map<String, String> getParams();

    T parseResponse(byte[] responseBody) throws Exception;
}
