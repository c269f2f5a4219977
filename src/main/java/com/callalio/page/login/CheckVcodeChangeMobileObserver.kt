/*
 * Completes a phone number change: a successful result with non-null data broadcasts the change,
 * shows a toast and closes the code screen with RESULT_OK.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

internal class CheckVcodeChangeMobileObserver(private val activity: CheckVcodeActivity) : Observer<RetrofitBaseBean<String>> {

    override fun onChanged(bean: RetrofitBaseBean<String>) {
        if (bean.isSuccess) {
            bean.data?.apply {
                // The local broadcast reaches receivers in this process only. It is sent before
                // the screen finishes, so other screens hear of the new number.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_MOBILE"))
                activity.showToast("手机号更换成功")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
