/*
 * Stand-in for the Aliyun RoomPaaS SDK's empty room event handler (SDK not served here): override
 * the events of interest.
 */
package com.aliyun.roompaas.biz;

import com.aliyun.roompaas.biz.exposable.RoomEventHandler;

public class SampleRoomEventHandler implements RoomEventHandler {
    @Override
    public void onRoomNoticeChanged(String notice) {
    }
}
