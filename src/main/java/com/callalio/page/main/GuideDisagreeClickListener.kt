/*
 * On the guide screen's disagree button, clears cached consent and shows an AlertDialog. Its
 * positive button just closes the dialog, and its negative button goes to
 * GuideDisagreeDialogListener.
 */
package com.callalio.page.main

import android.app.AlertDialog
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.CacheUtils

/**
 * 不同意协议 --> 弹出提示框 的监听器
 */
class GuideDisagreeClickListener(private val activity: GuideActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // 将不同意的信息记录在缓存中
        CacheUtils.putBoolean("user_agree", false)
        // -1 is the same marker that LogoutObserver and WebViewBackClickListener write when
        // consent is withdrawn.
        CacheUtils.putInt("agree_version", -1)
        // 弹出是否同意的提示框
        activity.run {
            AlertDialog.Builder(activity).apply {
                setMessage("抱歉，您在同意用户协议与隐私协议后方可继续使用本软件")
                setNegativeButton("不同意并退出",
                        GuideDisagreeDialogListener(activity)
                )
                setPositiveButton("确定", null)
            }.create().show()
        }
    }
}
