/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's brush (SDK not served here); its JSON is what the
 * board's setCurrentBrush takes.
 */
package com.aliyun.roompaas.whiteboard.model;

import com.alibaba.fastjson.JSON;

public class BrushItem {
    public String color;
    public int width;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
