package com.soldatix.autotrack.android.sdk.network;

/**
 * A failed upload request: the original cause, one of RequestErrors.ErrorCodes, and a readable
 * message for logs.
 */
public class HttpException extends Exception {
    private final int code;
    private String displayMessage;

    public HttpException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String getMessage() {
        return "code " + code + ": " + displayMessage;
    }
}
