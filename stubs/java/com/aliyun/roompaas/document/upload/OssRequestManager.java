/*
 * Stand-in for the Aliyun RoomPaaS object-storage transfer (SDK not served here; no storage
 * service can be had). Objects are kept as files under the app's files dir, oss/<bucket>/<object>.
 */
package com.aliyun.roompaas.document.upload;

import android.content.Context;

import com.alibaba.dingpaas.doc.CreateDocRsp;
import com.alibaba.dingpaas.doc.DownloadDocRsp;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OssRequestManager implements IDestroyable {
    private final File root;

    public OssRequestManager(Context context) {
        root = new File(context.getFilesDir(), "oss");
    }

    private File fileOf(String bucket, String object) {
        return new File(new File(root, bucket), object);
    }

    /** Stores the file as the reply's object; answers the object's path. */
    public void upload(String filePath, CreateDocRsp target, Callback<String> callback) {
        if (target == null || target.ossBucket == null || target.ossObject == null) {
            Utils.callError(callback, "no target object");
            return;
        }
        File dest = fileOf(target.ossBucket, target.ossObject);
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            dest.delete();
            Utils.callError(callback, "upload failed: " + e.getMessage());
            return;
        }
        Utils.callSuccess(callback, target.ossBucket + "/" + target.ossObject);
    }

    public void download(DownloadDocRsp source, Callback<InputStream> callback) {
        if (source == null || source.ossBucket == null || source.ossObject == null) {
            Utils.callError(callback, "no source object");
            return;
        }
        File file = fileOf(source.ossBucket, source.ossObject);
        if (!file.isFile()) {
            Utils.callError(callback, "no object " + source.ossObject);
            return;
        }
        try {
            Utils.callSuccess(callback, (InputStream) new FileInputStream(file));
        } catch (Exception e) {
            Utils.callError(callback, "download failed: " + e.getMessage());
        }
    }

    @Override
    public void destroy() {
    }
}
