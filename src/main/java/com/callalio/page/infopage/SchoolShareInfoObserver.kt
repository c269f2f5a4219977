/*
 * Stores the school's share info from a successful response on the activity's shareInfoBean; a
 * failure or null data keeps the previous value.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class SchoolShareInfoObserver(private val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let { activity.shareInfoBean = it }
        }
    }
}
