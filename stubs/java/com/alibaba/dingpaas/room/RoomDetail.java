/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's room detail (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.room;

public class RoomDetail {
    public RoomInfo roomInfo;
}
