/*
 * Handles the reset result on the new-password screen: success with non-null data shows a toast,
 * sets RESULT_OK, hides the keyboard and finishes.
 */
package com.callalio.page.login

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

internal class ResetPasswordResultObserver(private val activity: ResetPasswordActivity) : Observer<RetrofitBaseBean<String>> {

    override fun onChanged(bean: RetrofitBaseBean<String>) {
        bean.apply {
            if (this.isSuccess) {
                data?.apply {
                    activity.showToast("密码修改成功")
                    activity.setResult(Activity.RESULT_OK)
                    // The keyboard is hidden before finish while the activity's views still exist.
                    activity.hideSoftInput()
                    activity.finish()
                }
            }
        }
    }
}
