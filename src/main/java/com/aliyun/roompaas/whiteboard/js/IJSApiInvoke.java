/*
 * Contract for sending named whiteboard API calls with string parameters to an AliyunWhiteBoard,
 * gated by a created flag. callSetAPI is for calls whose result is only awaited, while
 * invokeWhiteBoardAPI passes the result to a listener.
 */
package com.aliyun.roompaas.whiteboard.js;

import androidx.annotation.Nullable;

import com.aliyun.whiteboard.AliyunWhiteBoard;
import com.aliyun.whiteboard.InvokeAPIResultListener;

public interface IJSApiInvoke {
    boolean isCreated();

    void setCreated(boolean isCreated);

    void callSetAPI(String method);

    void callSetAPI(String method, String params);

    void callSetAPI(String method, String params, @Nullable Runnable resultingAction);

    void invokeWhiteBoardAPI(String method, String jsonBody, InvokeAPIResultListener invokeAPIResultListener);

    void invokeWhiteBoardAPIAsync(String method, String jsonBody, String syncKey);

    void updateWhiteBoardRef(AliyunWhiteBoard aliyunWhiteBoard);
}
