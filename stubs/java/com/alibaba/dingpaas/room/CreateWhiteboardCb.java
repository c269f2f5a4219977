/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's whiteboard-creation callback (SDK not served here): only the type is used.
 */
package com.alibaba.dingpaas.room;

public interface CreateWhiteboardCb {
}
