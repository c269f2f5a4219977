/*
 * Stand-in for the Aliyun whiteboard SDK's API result listener (SDK not served here).
 */
package com.aliyun.whiteboard;

public interface InvokeAPIResultListener {
    void onAPIResult(String result);
}
