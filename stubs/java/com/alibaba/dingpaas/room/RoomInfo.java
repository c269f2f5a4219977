/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's room info (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.room;

public class RoomInfo {
    public String notice;
}
