/*
 * Stores a successful share-info response on OrganizationListActivity. A failed response or null
 * data leaves the earlier shareInfoBean unchanged.
 */
package com.callalio.page.main.discover.exam

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver2(private val activity: OrganizationListActivity) : Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.shareInfoBean = it
            }
        }
    }

}
