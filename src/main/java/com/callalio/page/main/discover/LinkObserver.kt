package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.ChangeKeyStatusBean
import com.callalio.bean.LinkBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 描述：链接返回后更新key状态
 */
internal class LinkObserver(private val host: DiscoverMainFragment) : Observer<RetrofitBaseBean<LinkBean>> {
    override fun onChanged(bean: RetrofitBaseBean<LinkBean>) {
        if (bean.isSuccess) {
            // A null key is sent as an empty string, so the status change is still requested.
            if (bean.data != null) {
                host.userViewModel
                    .requestChangeKeyStatus(ChangeKeyStatusBean(bean.data!!.params.key ?: "", 2))
            }
        }
    }
}
