/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's class reply (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.sceneclass;

public class CreateClassRsp {
    public String classId;
    public String title;
    public String createUserId;
    public String createNickname;
    public int status;
    public long startTime;
    public long endTime;
    public String roomId;
    public String liveId;
    public String confId;
    public String whiteboardId;
    public String whiteboardRecordId;
}
