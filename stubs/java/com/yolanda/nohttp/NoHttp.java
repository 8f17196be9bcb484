/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp), which no registry serves: real HTTP over
 * HttpURLConnection. Added parameters go in the query string of a GET and in a form body of a POST.
 */
package com.yolanda.nohttp;

import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NoHttp {

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new RestRequest<String>(url, requestMethod) {
            @Override
            public String parseResponse(byte[] responseBody) throws Exception {
                return new String(responseBody, "UTF-8");
            }
        };
    }

    /**
     * Sends the request on the calling thread. A failed connection, an HTTP status outside 2xx or a
     * body the request cannot parse gives a response that holds the exception.
     */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        try {
            String form = encode(request.getParams());
            boolean post = request.getRequestMethod() == RequestMethod.POST;
            String url = request.url();
            if (!post && form.length() > 0) {
                url += (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(escape(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.getRequestMethod().name());
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            byte[] body = read(connection.getInputStream());
            connection.disconnect();
            return new Response<>(request.parseResponse(body), null);
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (builder.length() > 0) builder.append('&');
            builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    /**
     * Percent-encodes (as UTF-8) what a request line may not hold raw, such as a name typed into a
     * URL, as Android's HTTP client does; the rest of the URL is left as it is.
     */
    private static String escape(String url) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < url.length(); ) {
            int n = Character.charCount(url.codePointAt(i));
            char c = url.charAt(i);
            builder.append(c == ' ' ? "%20" : c > 0x7e || c < 0x20 ? URLEncoder.encode(url.substring(i, i + n), "UTF-8") : url.substring(i, i + n));
            i += n;
        }
        return builder.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
