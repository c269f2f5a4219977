/*
 * Keeps the activity's share info current: only a successful response with non-null data replaces
 * it, so a failure leaves the last value in place.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver(private val activity: BookDetailActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let { activity.shareInfoBean = it }
        }
    }
}
