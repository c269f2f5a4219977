/*
 * Drives a document's upload and download between the app, the document service reached through
 * DocLWPDelegate, and OSS through OssRequestManager. An upload copies the picked Uri to a local
 * file on a worker thread, creates a doc record named after that file, reports status 0, uploads
 * the file with the credentials from the create response, then reports status 1 or 2 and hands the
 * new docId to the caller. A download asks the service for the doc's OSS location and streams the
 * object back. The stage counter, sourceDocId and targetDocId are shared by these callbacks and by
 * conversion tasks.
 */
package com.aliyun.roompaas.document;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.alibaba.dingpaas.doc.CreateDocConversionTaskRsp;
import com.alibaba.dingpaas.doc.CreateDocRsp;
import com.alibaba.dingpaas.doc.DownloadDocRsp;
import com.alibaba.dingpaas.doc.GetDocRsp;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.log.Logger;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.IOUtil;
import com.aliyun.roompaas.base.util.ThreadUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.document.upload.DocConst;
import com.aliyun.roompaas.document.upload.OssRequestManager;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

class DocProcessor implements IDestroyable {

    public static final String TAG = "DocProcessor";

    private Context context;
    private DocLWPDelegate docDelegate;
    /**
     * Holds the docId of the last doc created by an upload; getDoc only compares against it for a
     * debug toast.
     */
    private String sourceDocId;
    /**
     * Set by a conversion task response and cleared after each successful OSS upload; getDoc
     * queries this id.
     */
    private String targetDocId;

    // 0 means idle; any other value means a process is running
    private final AtomicInteger stage = new AtomicInteger(0);
    /**
     * Created by ofOssMgr on the first upload or download, then reused; released in destroy.
     */
    private OssRequestManager ossRequestManager;

    public DocProcessor(Context context, String classId, String userId) {
        this.context = context;
        docDelegate = new DocLWPDelegate(classId, userId);
    }

    public void createDoc(String filename, Callback<CreateDocRsp> callback) {
        docDelegate.createDoc(filename, callback);
    }

    /**
     * Queries targetDocId, not the docId argument, so the result follows the last conversion task;
     * docId only feeds the toast's comparison with sourceDocId.
     */
    public void getDoc(String docId, Callback<GetDocRsp> callback) {
        CommonUtil.showDebugToast(context, "getDoc = equals:" + TextUtils.equals(sourceDocId, docId));
        docDelegate.getDoc(targetDocId, callback);
    }

    /**
     * Sends targetSuffix, or the fallback "jpg" chosen by Utils.firstNotEmpty, and the wrapped
     * callback stores the returned targetDocId before passing it on.
     */
    public void createDocConversionTask(String docId, String targetSuffix, Callback<String> callback) {
        docDelegate.createDocConversionTask(docId, Utils.firstNotEmpty(targetSuffix, "jpg"),
                asCreateConvertTaskCallback(callback));
    }

    public void downloadDoc(String docId, Callback<DownloadDocRsp> callback) {
        docDelegate.downloadDoc(docId, callback);
    }

    public void reportUploadStatus(String docId, @DocConst.LWPUploadStatus int uploadStatus) {
        docDelegate.reportUploadStatus(docId, uploadStatus);
    }

    @AnyThread
    public void startUploadProcess(@Nullable Uri fileUri, Callback<String> callback) {
        // The compare-and-set from 0 to 1 lets an upload start only while stage is 0; a second
        // caller gets an error naming the current stage, such as "isInvalid: stage=2" while the
        // doc is being created. Stage returns to 0 once the doc record exists, so this guard spans
        // only the copy and create steps.
        if (!stage.compareAndSet(0, 1)) {
            errorCallback(callback, "isInvalid: stage=" + stage.get());
            return;
        }
        ThreadUtil.runOnSubThread(asUploadProcessAction(fileUri, callback));
    }

    @AnyThread
    public void startDownloadProcess(String docId, Callback<InputStream> callback) {
        ThreadUtil.runOnSubThread(asDownloadProcessAction(docId, callback));
    }

    private Runnable asUploadProcessAction(@Nullable final Uri fileUri, final Callback<String> callback) {
        return new Runnable() {
            @Override
            public void run() {
                stage.set(1);
                // A null Uri or a failed copy leaves filePath null, which falls through to the
                // stage-1 error below.
                String filePath = IOUtil.makeCopyOfFile(context, fileUri);
                Logger.d(TAG, "File Uri: " + fileUri + "Path: " + filePath);
                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Stage 2 marks the create-doc request as in flight until its callback
                        // sets stage back to 0.
                        stage.set(2);
                        createDoc(file.getName(), createDocCallback(filePath, callback));
                        return;
                    }
                }
                String errorMsg = "local file parse error:" + filePath;
                // error logs and resets stage to 0 before the caller is told, so a retry started
                // from the callback is accepted.
                error(1, errorMsg);
                errorCallback(callback, "info=" + errorMsg + ",stage=1");
            }
        };
    }

    private Callback<CreateDocRsp> createDocCallback(final String filePath, final Callback<String> callback) {
        return new Callback<CreateDocRsp>() {
            @Override
            public void onSuccess(CreateDocRsp data) {
                Logger.i(TAG, "createDocCallback: CreateDocRsp" + data);
                // Without a docId the upload cannot be reported or finished, so this fails as
                // stage 3 instead of uploading.
                if (data == null || TextUtils.isEmpty(data.docId)) {
                    String errorMsg = "createDoc,data=" + data;
                    error(3, errorMsg);
                    errorCallback(callback, errorMsg);
                    return;
                }
                String docId = data.docId;
                sourceDocId = data.docId;
                // Stage is reset and status 0 reported before the OSS upload starts; the upload
                // gets the whole response for its bucket, object and credentials.
                stage.set(0);
                reportUploadStatus(docId, 0);
                ofOssMgr().upload(filePath, data, asOssUploadCallback(docId, callback));
            }

            @Override
            public void onError(String info) {
                String errorMsg = "createDoc,errorMsg=" + info;
                error(3, errorMsg);
                errorCallback(callback, errorMsg);
            }
        };
    }

    private Callback<String> asOssUploadCallback(final String docId, final Callback<String> callback) {
        return new Callback<String>() {

            @Override
            public void onSuccess(String data) {
                Logger.i(TAG, "OssUploadCallback: onSuccess:" + data);
                // A finished upload drops any earlier conversion result, so getDoc queries null
                // until a conversion task sets targetDocId again.
                targetDocId = null;
                reportUploadStatus(docId, 1);
                stage.set(0);
                Utils.callSuccess(callback, docId);
            }

            @Override
            public void onError(String message) {
                // Reports status 2 for the docId created above; error then resets stage.
                reportUploadStatus(docId, 2);
                error(3, message);
                errorCallback(callback, message);
            }
        };
    }

    private Callback<CreateDocConversionTaskRsp> asCreateConvertTaskCallback(final Callback<String> callback) {
        return new Callback<CreateDocConversionTaskRsp>() {

            @Override
            public void onSuccess(CreateDocConversionTaskRsp data) {
                Logger.i(TAG, "CreateDocConversionTaskRsp: onSuccess:" + data);
                // A null response yields an empty targetDocId, which still reaches the caller as a
                // success.
                targetDocId = data != null ? data.targetDocId : "";
                stage.set(0);
                Utils.callSuccess(callback, targetDocId);
            }

            @Override
            public void onError(String info) {
                error(4, info);
                errorCallback(callback, info);
            }
        };
    }

    private Runnable asDownloadProcessAction(final String docId, final Callback<InputStream> callback) {
        return new Runnable() {
            @Override
            public void run() {
                downloadDoc(docId, new Callback<DownloadDocRsp>() {
                    @Override
                    public void onSuccess(DownloadDocRsp data) {
                        // Only a response carrying a docId goes to OSS, which takes bucket, object
                        // and credentials from it; anything else fails with the response in the
                        // message.
                        if (data != null && !TextUtils.isEmpty(data.docId)) {
                            String responseDocId = data.docId;
                            ofOssMgr().download(data, asOssDownloadCallback(responseDocId, callback));
                            return;
                        }
                        String errorInfo = "downloadDoc,data=" + data;
                        errorCallback(callback, errorInfo);
                    }

                    @Override
                    public void onError(String info) {
                        errorCallback(callback, "info=" + info);
                    }
                });
            }
        };
    }

    private Callback<InputStream> asOssDownloadCallback(final String docId, final Callback<InputStream> callback) {
        return new Callback<InputStream>() {
            @Override
            public void onSuccess(InputStream data) {
                Logger.i(TAG, "OssUploadCallback: onSuccess: docId=" + docId + ", data=" + data);
                Utils.callSuccess(callback, data);
            }

            @Override
            public void onError(String message) {
                Logger.e(TAG, "onError: " + message);
                errorCallback(callback, message);
            }
        };
    }

    /**
     * Built with the context given to the constructor and shared by uploads and downloads.
     */
    private OssRequestManager ofOssMgr() {
        if (ossRequestManager == null) {
            ossRequestManager = new OssRequestManager(context);
        }
        return ossRequestManager;
    }

    private void reset() {
        stage.set(0);
    }

    private void error(@DocConst.Stage int errorStage, String errorMsg) {
        // The error code is indexed by the current stage, not by errorStage, so it reflects where
        // the process stood when it failed; reset then sets stage to 0.
        Logger.e(TAG, errorMsg(errorStage, errorMsg) + "error code:" + DocConst.STAGE_ERROR_CODE_ARRAY[stage.get()]);
        reset();
    }

    /**
     * For example, errorMsg(3, "boom") returns "ErrorStage:3,errorMessage=boom".
     */
    public static String errorMsg(int errorStage, String errorMsg) {
        return "ErrorStage:" + errorStage + (",errorMessage" + "=" + errorMsg);
    }

    private void errorCallback(Callback<?> callback, String message) {
        Utils.callError(callback, message);
    }

    @Override
    public void destroy() {
        // Releases the OSS manager and the delegate through Utils.destroy.
        Utils.destroy(ossRequestManager, docDelegate);
    }
}
