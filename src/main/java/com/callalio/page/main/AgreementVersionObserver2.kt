/*
 * Compares the agreement id returned by the server with the cached agree_version. When they
 * differ, it shows a VersionDialog on the given MainActivity, and the dialog's callback records
 * acceptance.
 */
package com.callalio.page.main

import androidx.lifecycle.Observer
import com.callalio.bean.AgreementVersionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.common.VersionDialog
import com.callalio.util.CacheUtils

/**
 * 监听获取最新的协议版本
 */
class AgreementVersionObserver2(private val activity: MainActivity) : Observer<RetrofitBaseBean<AgreementVersionBean>> {
    override fun onChanged(it: RetrofitBaseBean<AgreementVersionBean>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                // 直接获取线上最新的协议版本
                if (data.id != CacheUtils.getInt("agree_version")) {
                    // Ids of 1 or less never prompt, even when they differ from the cache. For
                    // example, a cached -1 with a server id of 1 shows no dialog.
                    if (data.id > 1) {
                        // 弹出更新协议的提示框
                        val dialog = VersionDialog {
                            // The new version is cached only when VersionDialog invokes this
                            // callback. Until then the ids keep differing, and later responses
                            // prompt again.
                            CacheUtils.putBoolean("user_agree", true)
                            CacheUtils.putInt("agree_version", data.id)
                        }
                        dialog.show(activity.supportFragmentManager, "")
                    }
                }
            }
        }
    }
}
