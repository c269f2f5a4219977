/*
 * Keeps the share info from a successful response with non-null data in
 * FeatureDetailActivity.shareInfoBean. A failed or empty response leaves the previous value in
 * place.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer

import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

class FeatureShareObserver(private val activity: FeatureDetailActivity) :
    Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(it: RetrofitBaseBean<ShareInfoBean>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                activity.shareInfoBean = data
            }
        }
    }
}
