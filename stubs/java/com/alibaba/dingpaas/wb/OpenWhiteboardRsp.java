/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's whiteboard reply (SDK not served here): only the type is used.
 */
package com.alibaba.dingpaas.wb;

public class OpenWhiteboardRsp {
}
