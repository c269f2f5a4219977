/*
 * Stand-in for the Aliyun whiteboard SDK's event listener (SDK not served here).
 */
package com.aliyun.whiteboard;

public interface BoardEventListener {
    void onEventNotify(String eventName, String session, String eventData);
}
