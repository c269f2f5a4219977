package com.callalio.util

import android.util.Log

/**
 * The app's debug log.
 */
object LogUtil {
    @JvmStatic
    fun log(tag: String = "LogUtil", msg: String) {
        Log.d(tag, msg)
    }
}
