/*
 * Stand-in for the Aliyun RoomPaaS document service client (SDK not served here; the service is
 * not rebuilt). It keeps the documents of this process in memory: a created document gets an id
 * and a storage object under bucket "local", a conversion task gives a target id, and upload
 * status reports are recorded.
 */
package com.aliyun.roompaas.document;

import com.alibaba.dingpaas.doc.CreateDocConversionTaskRsp;
import com.alibaba.dingpaas.doc.CreateDocRsp;
import com.alibaba.dingpaas.doc.DownloadDocRsp;
import com.alibaba.dingpaas.doc.GetDocRsp;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class DocLWPDelegate implements IDestroyable {
    static final String BUCKET = "local";

    private static final AtomicInteger SEQ = new AtomicInteger();
    /** docId -> file name */
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    /** docId -> last reported upload status */
    static final Map<String, Integer> UPLOAD_STATUS = new ConcurrentHashMap<>();

    private final String classId;
    private final String userId;
    private boolean destroyed;

    DocLWPDelegate(String classId, String userId) {
        this.classId = classId;
        this.userId = userId;
    }

    private boolean refuse(Callback<?> callback) {
        if (destroyed) {
            Utils.callError(callback, "destroyed");
            return true;
        }
        return false;
    }

    private static String objectOf(String docId) {
        return docId + "/" + NAMES.get(docId);
    }

    void createDoc(String fileName, Callback<CreateDocRsp> callback) {
        if (refuse(callback)) {
            return;
        }
        if (fileName == null || fileName.isEmpty()) {
            Utils.callError(callback, "empty file name");
            return;
        }
        String docId = classId + "-" + userId + "-" + SEQ.incrementAndGet();
        NAMES.put(docId, fileName);
        CreateDocRsp rsp = new CreateDocRsp();
        rsp.docId = docId;
        rsp.ossBucket = BUCKET;
        rsp.ossObject = objectOf(docId);
        Utils.callSuccess(callback, rsp);
    }

    void getDoc(String docId, Callback<GetDocRsp> callback) {
        if (refuse(callback)) {
            return;
        }
        if (docId == null || !NAMES.containsKey(docId)) {
            Utils.callError(callback, "no document " + docId);
            return;
        }
        GetDocRsp rsp = new GetDocRsp();
        rsp.docId = docId;
        rsp.docName = NAMES.get(docId);
        Utils.callSuccess(callback, rsp);
    }

    void createDocConversionTask(String docId, String targetSuffix, Callback<CreateDocConversionTaskRsp> callback) {
        if (refuse(callback)) {
            return;
        }
        if (docId == null || !NAMES.containsKey(docId)) {
            Utils.callError(callback, "no document " + docId);
            return;
        }
        String targetDocId = docId + "." + targetSuffix;
        NAMES.put(targetDocId, NAMES.get(docId) + "." + targetSuffix);
        CreateDocConversionTaskRsp rsp = new CreateDocConversionTaskRsp();
        rsp.docId = docId;
        rsp.targetDocId = targetDocId;
        Utils.callSuccess(callback, rsp);
    }

    void downloadDoc(String docId, Callback<DownloadDocRsp> callback) {
        if (refuse(callback)) {
            return;
        }
        if (docId == null || !NAMES.containsKey(docId)) {
            Utils.callError(callback, "no document " + docId);
            return;
        }
        DownloadDocRsp rsp = new DownloadDocRsp();
        rsp.docId = docId;
        rsp.ossBucket = BUCKET;
        rsp.ossObject = objectOf(docId);
        Utils.callSuccess(callback, rsp);
    }

    void reportUploadStatus(String docId, int uploadStatus) {
        if (!destroyed && docId != null) {
            UPLOAD_STATUS.put(docId, uploadStatus);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
