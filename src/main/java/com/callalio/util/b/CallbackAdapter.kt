/*
 * Adapts FileDownloader's service connection callbacks to a download listener. Connecting and
 * disconnecting both report onFinish, and with a null listener both are ignored.
 */
package com.callalio.util.b

import com.liulishuo.filedownloader.FileDownloadConnectListener

class CallbackAdapter(private val listener: DownloadFileUtil.DownloadListener?) : FileDownloadConnectListener() {
    override fun connected() {
        listener?.onFinish()
    }

    override fun disconnected() {
        listener?.onFinish()
    }
}
