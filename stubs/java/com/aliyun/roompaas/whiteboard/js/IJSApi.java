/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's JS API marker (SDK not served here).
 */
package com.aliyun.roompaas.whiteboard.js;

public interface IJSApi {
}
