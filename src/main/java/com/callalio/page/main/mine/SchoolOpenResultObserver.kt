/*
 * Handles the school-opening result. Loading is hidden first; a successful true result returns
 * RESULT_OK and closes the activity, and a failure that carries an errorBean shows its message in
 * a dialog.
 */
package com.callalio.page.main.mine

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.common.DialogFactory

class SchoolOpenResultObserver(private val activity: MineSchoolOpenActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(t: RetrofitBaseBean<Boolean>) {
        activity.hideLoading()
        t.apply {
            if (isSuccess) {
                // A success whose data is false or null leaves the activity open with no message.
                if (data == true) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            } else {
                errorBean?.let {
                    DialogFactory.create(
                        "开通失败",
                        it.message,
                        "确定"
                    ).show(activity.supportFragmentManager, "")
                }
            }
        }
    }
}
