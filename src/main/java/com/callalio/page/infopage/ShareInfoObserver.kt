/*
 * Copies share info from a successful response into the activity's shareInfoBean; a failure, or
 * success without data, leaves the previous value in place.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer

import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver(val activity: UserInfoPageActivity) :
    Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.shareInfoBean = it
            }
        }
    }
}
