/*
 * Stand-in for the Aliyun RoomPaaS SDK's room event handler (SDK not served here); only the
 * notice event the project's files handle.
 */
package com.aliyun.roompaas.biz.exposable;

public interface RoomEventHandler {
    void onRoomNoticeChanged(String notice);
}
