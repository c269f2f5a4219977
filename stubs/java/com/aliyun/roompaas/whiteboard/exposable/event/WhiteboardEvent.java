/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's events (SDK not served here).
 */
package com.aliyun.roompaas.whiteboard.exposable.event;

public enum WhiteboardEvent {
    WHITEBOARD_READY,
    WHITEBOARD_ERROR,
    WHITEBOARD_NETWORK_STATUS_CHANGE
}
