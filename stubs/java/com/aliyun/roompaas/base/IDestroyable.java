/*
 * Stand-in for the Aliyun RoomPaaS SDK's base interface (SDK not served here): something that
 * releases what it holds.
 */
package com.aliyun.roompaas.base;

public interface IDestroyable {
    void destroy();
}
