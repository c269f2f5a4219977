/*
 * Makes the file downloader open every URL through OriginUrlSource. The configuration is only
 * handed to the parent creator and is not used by create.
 */
package com.callalio.base

import com.callalio.util.b.OriginUrlSource
import java.io.IOException

class ProxySourceFactory(config: com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration) : com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(config) {
    @Throws(IOException::class)
    override fun create(originUrl: String): com.liulishuo.filedownloader.connection.FileDownloadConnection {
        return OriginUrlSource(originUrl)
    }
}
