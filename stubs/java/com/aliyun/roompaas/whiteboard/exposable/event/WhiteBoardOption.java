/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's options (SDK not served here): serialized into the
 * board's config and document.
 */
package com.aliyun.roompaas.whiteboard.exposable.event;

public class WhiteBoardOption {
    public boolean replay;
    public String replayEnv;
}
