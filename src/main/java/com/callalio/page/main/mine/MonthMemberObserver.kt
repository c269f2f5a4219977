/*
 * On a successful month-member response with data, posts its status to the fragment's monthStatus
 * and caches the whole data object as JSON under the user_month key.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.MonthMemberBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

class MonthMemberObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<MonthMemberBean>> {
    override fun onChanged(t: RetrofitBaseBean<MonthMemberBean>) {
        if (t.isSuccess) {
            t.data?.run {
                // postValue lets the update reach observers on the main thread, whichever thread
                // calls onChanged.
                fragment.monthStatus.postValue(status)
                //缓存会员信息
                CacheUtils.putString(
                    "user_month",
                    JsonUtil.toJson(
                        t.data,
                        MonthMemberTypeToken().type
                    )
                )
            }
        }
    }
}
