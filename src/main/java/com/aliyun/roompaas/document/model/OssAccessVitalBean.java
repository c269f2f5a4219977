/*
 * Gathers the OSS bucket, object key, docId and credentials from either a create response or a
 * download response into one shape, so OSS transfer code can treat both alike.
 */
package com.aliyun.roompaas.document.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.dingpaas.doc.CreateDocRsp;
import com.alibaba.dingpaas.doc.Credentials;
import com.alibaba.dingpaas.doc.DownloadDocRsp;

public class OssAccessVitalBean {

    public String ossBucket;
    public String ossObject;
    public String docId;
    public Credentials credentials;

    @NonNull
    public static OssAccessVitalBean convert(@Nullable CreateDocRsp data) {
        OssAccessVitalBean ret = new OssAccessVitalBean();
        // A null response yields a bean whose fields are all null, never a null result.
        if (null == data) return ret;
        ret.docId = data.docId;
        ret.ossBucket = data.ossBucket;
        ret.ossObject = data.ossObject;
        ret.credentials = data.credentials;
        return ret;
    }

    @NonNull
    public static OssAccessVitalBean convert(@Nullable DownloadDocRsp data) {
        OssAccessVitalBean ret = new OssAccessVitalBean();
        // Same field-for-field mapping as the CreateDocRsp overload.
        if (null == data) return ret;
        ret.docId = data.docId;
        ret.ossBucket = data.ossBucket;
        ret.ossObject = data.ossObject;
        ret.credentials = data.credentials;
        return ret;
    }
}
