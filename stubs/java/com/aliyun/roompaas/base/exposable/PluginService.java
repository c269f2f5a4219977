/*
 * Stand-in for the Aliyun RoomPaaS SDK's plugin service marker (SDK not served here), typed on the
 * event handler the plugin reports to.
 */
package com.aliyun.roompaas.base.exposable;

public interface PluginService<H> {
}
