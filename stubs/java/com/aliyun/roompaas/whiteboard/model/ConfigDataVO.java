/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's replay config (SDK not served here): serialized
 * into the board's config.
 */
package com.aliyun.roompaas.whiteboard.model;

public class ConfigDataVO {
    public String accessToken;
    public String docKey;

    public ConfigDataVO(String accessToken, String docKey) {
        this.accessToken = accessToken;
        this.docKey = docKey;
    }
}
