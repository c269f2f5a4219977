/*
 * Adds invite-page behaviour to a web activity: it exposes a script bridge named Android, adapts
 * the toolbar to whichever invite page has loaded, and puts a storage-permission check in front of
 * image sharing. A share starts when page script calls inviteFriend, which posts
 * InviteShareRunnable to the UI thread. That runnable calls requestPermission, which either
 * continues at once or shows an explanation dialog whose ShareDialogClickListener may request the
 * permission before the share dialog opens.
 */
package com.soldatix.training.other

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.client.R
import com.soldatix.training.util.AppConfig
import com.callalio.page.webview.WebPageHandle

class TrainingInviteWebHandle : WebPageHandle() {
    override fun handle() {
        val websiteActivity = getWebActivity()
        if (websiteActivity != null) {
            websiteActivity.findViewById<WebView>(R.id.platform).addJavascriptInterface(TrainingInviteJsInterface(), "Android")
        }
    }

    override fun onPageFinished(url: String) {
        super.onPageFinished(url)
        val websiteActivity = getWebActivity()
        if (websiteActivity != null) {
            // The invite-friend check runs first, so a URL that contains both configured addresses
            // takes this branch.
            if (url.contains(AppConfig.INVITE_FRIEND_URL)) {
                val rightText = websiteActivity.findViewById<TextView>(R.id.multifunction_toolbar_right_text_top)
                if (rightText != null) {
                    rightText.text = "邀请记录"
                    rightText.setTextColor(rightText.resources.getColor(R.color.c_ff6b00))
                    rightText.visibility = View.VISIBLE
                    // The right text opens the invite-record page, where the other branch hides it
                    // again.
                    rightText.setOnClickListener(TokenUrlClickListener(websiteActivity))
                }
                val linearLayout = websiteActivity.findViewById<LinearLayout>(R.id.title_layout)
                linearLayout?.setBackgroundColor(linearLayout.resources.getColor(R.color.c_fbe5b4))
            } else if (url.contains(AppConfig.INVITE_RECORD_URL)) {
                val rightText = websiteActivity.findViewById<TextView>(R.id.multifunction_toolbar_right_text_top)
                rightText?.visibility = View.GONE
            }
        }
    }

    fun requestPermission(listener: () -> Unit) {
        getWebActivity()?.also { activity ->
            val permission = activity.packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.packageName) == PackageManager.PERMISSION_GRANTED
            // Below API 23 permissions are granted at install, so the dialog is shown only on
            // newer releases when the check fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permission) {
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("分享功能可能需要访问设备的存储权限，目的向第三方平台分享，同意吗？")
                // One listener serves both buttons and tells them apart by the button code it
                // receives.
                val clickListener = ShareDialogClickListener(activity, listener)
                builder.setNegativeButton("不同意", clickListener)
                builder.setPositiveButton("同意", clickListener)
                builder.create().show()
            } else {
                listener.invoke()
            }
        }
    }

    inner class TrainingInviteJsInterface {
        @JavascriptInterface
        fun inviteFriend(base64: String) {
            // Bridge methods are called off the UI thread, so view and dialog work is posted with
            // runOnUiThread.
            getWebActivity()?.also { activity ->
                activity.runOnUiThread(InviteShareRunnable(activity, this, base64))
            }
        }

        @JavascriptInterface
        fun inviteRecord() {
            getWebActivity()?.also { activity ->
                activity.runOnUiThread(OpenTokenUrlRunnable(activity))
            }
        }

        /**
         * Has no JavascriptInterface annotation, so page script cannot call it;
         * InviteShareRunnable uses it to reach requestPermission.
         */
        fun getWebHandle(): TrainingInviteWebHandle {
            return this@TrainingInviteWebHandle
        }
    }
}
