/*
 * Receives the storage-permission result after the user agrees in the explanation dialog; a denial
 * only shows a warning toast, and sharing goes ahead either way.
 */
package com.soldatix.training.other

import android.content.DialogInterface
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.callalio.util.showToast
import io.reactivex.functions.Consumer

internal class PermissionResultConsumer(private val activity: WebSiteNoTitleActivity, private val clickListener: ShareDialogClickListener, private val dialog: DialogInterface, private val which: Int) : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        if (!aBoolean) {
            activity.showToast("未授予存储权限，可能导致分享失败")
        }
        clickListener.listener()
    }
}
