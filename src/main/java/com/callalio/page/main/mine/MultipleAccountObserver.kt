/*
 * Handles the multiple-account login response: on success with data it records the login time,
 * caches the business flag, then either opens ChangeMultipleActivity with its key or saves the
 * ticket and requests user info, and in both cases refreshes the fragment.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.login.ChangeMultipleActivity
import com.callalio.util.CacheUtils
import com.callalio.util.DateUtils

class MultipleAccountObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<MultipleAccountBean>> {
    override fun onChanged(t: RetrofitBaseBean<MultipleAccountBean>) {
        if (t.isSuccess) {
            t.data?.run {
                DateUtils.recordEventTime("preference_first_time_login")
                CacheUtils.putBoolean("user_is_business", isBusiness)
                // The ticket is only saved in the else branch; when an account change is needed,
                // ChangeMultipleActivity receives just the changeMultipleKey extra.
                if (changeMultiple.needChangeMultiple) {
                    val intent2 = Intent(fragment.activity, ChangeMultipleActivity::class.java)
                    intent2.putExtra("changeMultipleKey", changeMultiple.changeMultipleKey)
                    fragment.startActivity(intent2)
                } else {
                    ZxxkApplication.instance.saveLogin(ticket, true)
                    fragment.userViewModel.requestUserInfo(true)
                }
                fragment.refreshData()
            }
        }
    }
}
