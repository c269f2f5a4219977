/*
 * Stand-in for the Aliyun RoomPaaS SDK's success-only callback (SDK not served here): errors are
 * dropped.
 */
package com.aliyun.roompaas.base.exposable;

public abstract class PosCallback<T> implements Callback<T> {
    @Override
    public void onError(String errorMsg) {
    }
}
