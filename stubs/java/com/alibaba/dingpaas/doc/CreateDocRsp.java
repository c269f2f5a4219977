/*
 * Stand-in for the Aliyun RoomPaaS (dingpaas) SDK's document-creation reply (SDK not served here): a plain field holder.
 */
package com.alibaba.dingpaas.doc;

public class CreateDocRsp {
    public String docId;
    public String ossBucket;
    public String ossObject;
    public Credentials credentials;

    @Override
    public String toString() {
        return "CreateDocRsp{docId=" + docId + ", ossBucket=" + ossBucket + ", ossObject=" + ossObject + "}";
    }
}
