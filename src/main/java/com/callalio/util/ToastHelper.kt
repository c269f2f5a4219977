/*
 * Shows toasts through the imported ToastUtil; the overload without a context uses
 * `ZxxkApplication.context`.
 */
package com.callalio.util

import android.content.Context
import com.sobot.chat.utils.ToastUtil
import com.callalio.base.ZxxkApplication

object ToastHelper {
    /**
     * Toast
     */
    fun showToast(c: Context, s: String) {
        ToastUtil.showToast(c, s)
    }

    fun showToast(s: String) {
        showToast(ZxxkApplication.context, s)
    }
}
