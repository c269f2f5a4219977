/*
 * Maps request failures to HttpException objects with a numeric code and a user-facing message,
 * and parses server error bodies into ServiceException. handleError only builds and prints the
 * wrapper; it neither throws nor returns it, so callers still pass the original exception on
 * themselves.
 */
package com.soldatix.autotrack.android.sdk.network;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestErrors {
    public static class ErrorCodes {
        final static int CODE_HTTP_FAILURE = 0x01;
        final static int CODE_TIMEOUT = 0x02;
        final static int CODE_SERVICE = 0x03;
        final static int CODE_UNKNOWN = 0x04;
    }

    /**
     * ServiceException is checked first, then SocketTimeoutException; anything else, including a
     * JSONException from a malformed error body, gets CODE_UNKNOWN.
     */
    public static void handleError(Exception error) {
        HttpException applicationException;
        if (error instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) error;
            applicationException = new HttpException(serviceException, ErrorCodes.CODE_SERVICE);
            applicationException.setDisplayMessage(serviceException.getMsg());
        } else if (error instanceof SocketTimeoutException) {
            applicationException = new HttpException(error, ErrorCodes.CODE_TIMEOUT);
            applicationException.setDisplayMessage("服务器响应超时");
        } else {
            applicationException = new HttpException(error, ErrorCodes.CODE_UNKNOWN);
            applicationException.setDisplayMessage("未知错误");
        }
        applicationException.printStackTrace();
    }

    /**
     * Expects an object with an int code and a string message; a missing key, a wrong type or
     * empty text throws JSONException.
     */
    public static ServiceException parseServiceException(String errorMessage) throws JSONException {
        JSONObject json = new JSONObject(errorMessage);
        int code = json.getInt("code");
        String msg = json.getString("message");
        return new ServiceException(code, msg);
    }

    /**
     * Uses CODE_TIMEOUT (0x02) as the service code of this exception.
     */
    public static ServiceException createNoNetworkException() {
        return new ServiceException(ErrorCodes.CODE_TIMEOUT, "无网络连接");
    }
}
