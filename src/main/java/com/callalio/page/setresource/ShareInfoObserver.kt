/*
 * Stores share data from a successful response on the paper detail activity; failures and null
 * data keep the previous shareInfoBean.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver(private val activity: PaperDetailActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(t: RetrofitBaseBean<ShareInfoBean>) {
        if (t.isSuccess) {
            val data = t.data ?: return
            activity.shareInfoBean = data
        }
    }
}
