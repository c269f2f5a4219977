/*
 * Bundles one HTTP request's URL, body, method, parameters, and the ResponseHandle that receives
 * its result. The package-private fields are set once in the constructor.
 */
package com.soldatix.pay.android;

import java.util.Map;

class YipayRequest {
    String url;
    Object data;
    String method;
    Map<String, String> params;
    ResponseHandle handle;

    public YipayRequest(String url, Object data, String method, Map params, ResponseHandle handle) {
        this.url = url;
        this.data = data;
        this.method = method;
        this.params = params;
        this.handle = handle;
    }
}
