/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's comment (SDK not served here): only the type is used.
 */
package com.alibaba.dingpaas.chat;

public class CommentModel {
}
