/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's document-query reply (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.doc;

public class GetDocRsp {
    public String docId;
    public String docName;

    @Override
    public String toString() {
        return "GetDocRsp{docId=" + docId + ", docName=" + docName + "}";
    }
}
