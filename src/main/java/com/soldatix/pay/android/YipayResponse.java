/*
 * Carries an HTTP result back to its caller: an int status, a message, headers keyed by name with
 * lists of values, and the ResponseHandle taken from the originating request.
 */
package com.soldatix.pay.android;

import java.util.List;
import java.util.Map;

public class YipayResponse {
    public int status;
    public String message;
    public Map<String, List<String>> headers;
    public ResponseHandle handle;


    public YipayResponse(int status, String message, Map<String, List<String>> headers, ResponseHandle handle) {
        this.status = status;
        this.message = message;
        this.headers = headers;
        this.handle = handle;
    }
}
