/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's event handler type (SDK not served here): only the
 * type is used.
 */
package com.aliyun.roompaas.whiteboard.exposable;

public interface WhiteboardEventHandler {
}
