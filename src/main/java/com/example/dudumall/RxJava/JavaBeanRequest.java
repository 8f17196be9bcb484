package com.example.dudumall.RxJava;

import com.google.gson.Gson;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;

/**
 * A request whose JSON body Gson turns into the bean class. Without a method it is a GET.
 */
public class JavaBeanRequest<T> extends RestRequest<T> {

    private final Class<T> clazz;

    public JavaBeanRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
        super(url, requestMethod);
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(byte[] responseBody) throws Exception {
        return new Gson().fromJson(new String(responseBody, "UTF-8"), clazz);
    }
}
