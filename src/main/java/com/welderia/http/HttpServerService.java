/*
 * Lets callers register and unregister HTTP request handlers by URL pattern.
 */
package com.welderia.http;

import org.apache.http.protocol.HttpRequestHandler;

public interface HttpServerService {

    void addHandler(String pattern, HttpRequestHandler handler);

    void removeHandler(String pattern);
}
