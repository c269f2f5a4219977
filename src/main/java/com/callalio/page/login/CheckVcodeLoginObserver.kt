/*
 * Handles the login result from the code check screen. A successful result with data records the
 * first-login time and caches whether the account is a business one. It then takes one of two
 * paths: open the account chooser, or save the ticket and fetch user info.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils

internal class CheckVcodeLoginObserver(private val activity: CheckVcodeActivity)
    : Observer<RetrofitBaseBean<MultipleAccountBean>> {

    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        bean.apply {
            if (this.isSuccess) {
                data?.apply {
                    // These run before the branch, so both paths record the time and cache
                    // user_is_business.
                    DateUtils.recordEventTime("preference_first_time_login")
                    CacheUtils.putBoolean("user_is_business", this.isBusiness)
                    if (this.changeMultiple.needChangeMultiple) {
                        // The account has to pick one of several bound accounts first
                        val changeMultipleIntent = Intent(activity, ChangeMultipleActivity::class.java)
                        // The chooser screen needs changeMultipleKey. This screen then closes with
                        // RESULT_OK, and the login continues in ChangeMultipleActivity.
                        changeMultipleIntent.putExtra("changeMultipleKey", this.changeMultiple
                                .changeMultipleKey)
                        activity.startActivity(changeMultipleIntent)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else {
                        // The ticket is saved before user info is requested. This branch does not
                        // finish the activity.
                        ZxxkApplication.instance.saveLogin(this.ticket, true)
                        activity.userViewModel.requestUserInfo(true)
                        // RESULT_OK is set only when associationKey is not equal to the empty
                        // string. Otherwise no result is set here.
                        if (this.associationKey != "") {
                            activity.setResult(Activity.RESULT_OK)
                        }
                    }
                }
            }
        }
    }
}
