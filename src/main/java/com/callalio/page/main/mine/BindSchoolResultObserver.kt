/*
 * Handles the bind-school response. Loading is hidden on every call, and the activity closes with
 * RESULT_OK when the server returns true; otherwise a ConfirmDialog reports the failure.
 */
package com.callalio.page.main.mine

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.common.ConfirmDialog

/*
 *   desc   :绑定学校成功回调
 */
internal class BindSchoolResultObserver(private val activity: BindSchoolActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(aBoolean: RetrofitBaseBean<Boolean>) {
        activity.hideLoading()
        if (aBoolean.isSuccess) {
            aBoolean.data?.run {
                // A false value opens the dialog with the fixed text, while null data shows
                // nothing.
                if (this) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    ConfirmDialog("绑定学校失败") {}.show(activity.supportFragmentManager, "")
                }
            }
        } else {
            // The server's error message is preferred over the fixed text, and a null errorBean
            // shows nothing.
            aBoolean.errorBean?.let {
                ConfirmDialog(it.message ?: "绑定学校失败") {}.show(activity.supportFragmentManager, "")
            }
        }
    }
}
