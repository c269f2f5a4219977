package com.callalio.util.b

import c.k.a.g_2

/**
 * Both overridden callbacks report onFinish; a null listener ignores them.
 */
class CallbackAdapter(private val listener: DownloadFileUtil.DownloadListener?) : g_2() {
    override fun a() {
        listener?.onFinish()
    }

    override fun b() {
        listener?.onFinish()
    }
}
