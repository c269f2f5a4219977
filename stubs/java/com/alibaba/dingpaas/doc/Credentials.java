/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's object-storage credentials (SDK not served here): a plain holder (a local store needs none).
 */
package com.alibaba.dingpaas.doc;

public class Credentials {
}
