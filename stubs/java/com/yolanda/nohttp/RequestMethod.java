/*
 * Replacement for NoHttp 1.0.x (com.yolanda.nohttp), which no registry serves: the HTTP methods the
 * app asks for.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
