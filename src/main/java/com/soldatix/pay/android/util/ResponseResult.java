/*
 * Error flag and raw body text passed between AsyncTaskHttp's two phases.
 */
package com.soldatix.pay.android.util;

public class ResponseResult {
    public boolean iserror;

    public String data;
}
