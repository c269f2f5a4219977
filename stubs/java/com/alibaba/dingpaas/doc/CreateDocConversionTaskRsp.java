/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's conversion-task reply (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.doc;

public class CreateDocConversionTaskRsp {
    public String docId;
    public String targetDocId;

    @Override
    public String toString() {
        return "CreateDocConversionTaskRsp{docId=" + docId + ", targetDocId=" + targetDocId + "}";
    }
}
