/*
 * Stand-in for the Aliyun RoomPaaS SDK's result callback (SDK not served here).
 */
package com.aliyun.roompaas.base.exposable;

public interface Callback<T> {
    void onSuccess(T data);

    void onError(String errorMsg);
}
