/*
 * Stand-in for the Aliyun standard live-room UI kit's component (the kit is not served here): a
 * part of the room that is handed the room's context and its events.
 */
package com.aliyun.standard.liveroom.lib.component;

import com.aliyun.standard.liveroom.lib.LiveContext;

public interface IComponent {
    void onInit(LiveContext liveContext);

    void onEvent(String action, Object... args);
}
