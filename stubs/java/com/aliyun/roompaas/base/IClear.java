/*
 * Stand-in for the Aliyun RoomPaaS SDK's base interface (SDK not served here): something that
 * drops its listeners and state.
 */
package com.aliyun.roompaas.base;

public interface IClear {
    void clear();
}
