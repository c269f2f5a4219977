/*
 * Stand-in for the Aliyun RoomPaaS SDK's comment event (SDK not served here): only the type is
 * used.
 */
package com.aliyun.roompaas.chat.exposable.event;

public class CommentEvent {
}
