package com.callalio.util.b

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection

/** A download connection straight to the given (original) URL, as ProxySourceFactory creates it. */
class OriginUrlSource(originUrl: String) : FileDownloadUrlConnection(originUrl)
