/*
 * Stand-in for the Aliyun RoomPaaS SDK's base interface (SDK not served here): something that
 * returns to its first state.
 */
package com.aliyun.roompaas.base;

public interface IReset {
    void reset();
}
