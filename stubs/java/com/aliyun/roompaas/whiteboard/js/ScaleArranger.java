/*
 * Stand-in for the Aliyun RoomPaaS whiteboard's scale arranger (SDK not served here): the project
 * only creates and destroys it.
 */
package com.aliyun.roompaas.whiteboard.js;

import com.aliyun.roompaas.base.BaseDestroy;

public class ScaleArranger extends BaseDestroy {
}
