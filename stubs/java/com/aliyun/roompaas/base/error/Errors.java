/*
 * Stand-in for the Aliyun RoomPaaS SDK's error codes (SDK not served here); only the code the
 * project's files use.
 */
package com.aliyun.roompaas.base.error;

public enum Errors {
    INNER_STATE_ERROR("inner state error");

    private final String message;

    Errors(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
