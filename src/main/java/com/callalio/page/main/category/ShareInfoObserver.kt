/*
 * Stores the share info from a successful response on CustomTopicDetailActivity. When the request
 * fails or data is null, the previous value is kept.
 */
package com.callalio.page.main.category

import androidx.lifecycle.Observer

import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

class ShareInfoObserver(private val activity: CustomTopicDetailActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.shareInfoBean = it
            }
        }
    }

}
