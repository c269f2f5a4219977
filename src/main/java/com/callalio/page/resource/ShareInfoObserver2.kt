/*
 * Stores the share info from a successful response on ResourceVideoActivity; a failure or null
 * data keeps the value it already held.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

class ShareInfoObserver2(private val activity: ResourceVideoActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            val data = bean.data
            if (data != null) {
                activity.shareInfoBean = data
            }
        }
    }
}
