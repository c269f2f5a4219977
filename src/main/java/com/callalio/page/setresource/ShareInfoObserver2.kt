/*
 * Stores share info on the subject detail activity when a response succeeds with data; failed or
 * empty responses leave the previous value in place.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver2(private val activity: SubjectDetailActivity): Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.also { activity.shareInfoBean = it  }
        }
    }
}
