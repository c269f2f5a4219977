/*
 * A serializable flat record of one class session. It holds the class's title, creator, status and
 * start and end times, plus room, live, conference and whiteboard ids. Two convert overloads copy
 * the same fields from either a create response or a detail response. Both return a non-null
 * model.
 */
package com.aliyun.roompaas.classroom.lib.model;

import androidx.annotation.NonNull;

import com.alibaba.dingpaas.sceneclass.CreateClassRsp;
import com.alibaba.dingpaas.sceneclass.GetClassDetailRsp;

import java.io.Serializable;

public class ClassModel implements Serializable {

    public String classId;
    public String title;
    public String createUserId;
    public String createNickName;
    public int status = 0;
    public long startTime = 0;
    public long endTime = 0;

    public String roomId; // room info about
    public String liveId;
    public String confId;

    // whiteboard care
    public String whiteboardId;
    public String whiteboardRecordId;

    @Override
    public String toString() {
        return "ClassModel{" +
                "classId='" + classId + '\'' +
                ", title='" + title + '\'' +
                ", createUserId='" + createUserId + '\'' +
                ", createNickName='" + createNickName + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", roomId='" + roomId + '\'' +
                ", liveId='" + liveId + '\'' +
                ", confId='" + confId + '\'' +
                ", whiteboardId='" + whiteboardId + '\'' +
                ", whiteboardRecordId='" + whiteboardRecordId + '\'' +
                '}';
    }

    @NonNull
    public static ClassModel convert(CreateClassRsp rsp) {
        ClassModel model = new ClassModel();
        boolean isNull = rsp == null;
        if (isNull) {
            return model;
        }
        model.classId = rsp.classId;
        model.title = rsp.title;
        model.createUserId = rsp.createUserId;
        model.createNickName = rsp.createNickname;
        model.status = rsp.status;
        model.startTime = rsp.startTime;
        model.endTime = rsp.endTime;
        model.roomId = rsp.roomId;
        model.liveId = rsp.liveId;
        model.confId = rsp.confId;
        model.whiteboardId = rsp.whiteboardId;
        model.whiteboardRecordId = rsp.whiteboardRecordId;
        return model;
    }


    @NonNull
    public static ClassModel convert(GetClassDetailRsp rsp) {
        ClassModel model = new ClassModel();
        boolean isNull = rsp == null;
        if (isNull) {
            return model;
        }
        model.classId = rsp.classId;
        model.title = rsp.title;
        model.createUserId = rsp.createUserId;
        model.createNickName = rsp.createNickname;
        model.status = rsp.status;
        model.startTime = rsp.startTime;
        model.endTime = rsp.endTime;
        model.roomId = rsp.roomId;
        model.liveId = rsp.liveId;
        model.confId = rsp.confId;
        model.whiteboardId = rsp.whiteboardId;
        model.whiteboardRecordId = rsp.whiteboardRecordId;
        return model;
    }
}
