/*
 * Stores the share info from a successful reply on ResourceActivity as shareInfoBean. A failed
 * reply or null data keeps the previous value.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

class ShareInfoObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                activity.shareInfoBean = this
            }
        }
    }
}
