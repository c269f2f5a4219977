/*
 * Stores share info on OrgInfoPageActivity only when the response succeeds and carries data. A
 * failed or empty response leaves the previous value as it was.
 */
package com.callalio.page.infopage

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.ShareInfoBean

internal class ShareInfoObserver2(private val activity: OrgInfoPageActivity) :
    Observer<RetrofitBaseBean<ShareInfoBean>> {
    override fun onChanged(bean: RetrofitBaseBean<ShareInfoBean>) {
        if (bean.isSuccess)
            bean.data?.let { activity.shareInfoBean = it }
    }
}
