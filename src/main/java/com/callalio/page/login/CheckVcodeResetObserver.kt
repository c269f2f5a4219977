/*
 * Handles a password reset made from the code check screen: on success with non-null data it shows
 * a toast and closes with RESULT_OK.
 */
package com.callalio.page.login

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

internal class CheckVcodeResetObserver(private val activity: CheckVcodeActivity) :
        Observer<RetrofitBaseBean<String>> {

    override fun onChanged(bean: RetrofitBaseBean<String>) {
        bean.apply {
            if (this.isSuccess) {
                // A success flag with null data leaves the screen open.
                data?.apply {
                    activity.showToast("密码修改成功")
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
