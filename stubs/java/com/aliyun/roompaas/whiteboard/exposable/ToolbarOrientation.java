/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's toolbar orientation (SDK not served here).
 */
package com.aliyun.roompaas.whiteboard.exposable;

public enum ToolbarOrientation {
    TOOLBAR_ORIENTATION_BOTTOM,
    TOOLBAR_ORIENTATION_LEFT
}
