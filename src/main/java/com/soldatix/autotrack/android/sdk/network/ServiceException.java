package com.soldatix.autotrack.android.sdk.network;

/**
 * Error answered by the tracking server: the "code" and "message" of its JSON error body.
 */
public class ServiceException extends Exception {
    private final int code;
    private final String msg;

    public ServiceException(int code, String msg) {
        super("[" + code + "] " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
