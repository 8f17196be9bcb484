package com.example.dudumall;

import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * While open, records the method and URL of each HTTP request, through the JDK's response cache,
 * which every HttpURLConnection asks first (this one answers none), so that a test can see what an
 * URL carries: a secret belongs in the form body.
 */
public class RequestLog extends ResponseCache implements AutoCloseable {

    private final List<String> requests = new CopyOnWriteArrayList<>();

    public RequestLog() {
        setDefault(this);
    }

    /** The requests so far, one a line, e.g. "POST http://127.0.0.1:8080/small/login.html?". */
    @Override
    public String toString() {
        return String.join("\n", requests);
    }

    @Override
    public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
        requests.add(method + " " + uri);
        return null;
    }

    @Override
    public CacheRequest put(URI uri, URLConnection connection) {
        return null;
    }

    @Override
    public void close() {
        setDefault(null);
    }
}
