/*
 * Stand-in for the Aliyun standard live-room UI kit's component holder (the kit is not served
 * here): a view of the room that carries a component.
 */
package com.aliyun.standard.liveroom.lib.component;

public interface ComponentHolder {
    IComponent getComponent();
}
