/*
 * Stand-in for the Aliyun RoomPaaS SDK's room channel (SDK not served here; the live-room service
 * is not rebuilt): the members the project's files call. A channel sends each notice change to its
 * handlers.
 */
package com.aliyun.roompaas.biz.exposable;

import com.aliyun.roompaas.base.exposable.Callback;

public interface RoomChannel {
    void addEventHandler(RoomEventHandler handler);

    void removeEventHandler(RoomEventHandler handler);

    void updateNotice(String notice, Callback<Void> callback);
}
