/*
 * Passes school info from a successful response to MineSchoolBaseActivity.setSchoolInfo for the
 * bound activity; failed responses and null data are ignored without feedback.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.MineSchoolBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 获取学校信息的回调
 */
internal class SchoolInfoObserver(
        private val activity: MineSchoolBaseActivity
) : Observer<RetrofitBaseBean<MineSchoolBean>> {

    override fun onChanged(t: RetrofitBaseBean<MineSchoolBean>?) {
        t?.run {
            if (isSuccess) {
                data?.let {
                    MineSchoolBaseActivity.setSchoolInfo(activity, it)
                }
            }
        }
    }
}
