package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.c.UserCache

/** A signed-in user's setting from the server: cached, then the feed loads for its stage and subject. */
internal class UserSettingInfoObserver(private val fragment: DiscoverFragment) : Observer<RetrofitBaseBean<UserSettingBean>> {
    override fun onChanged(result: RetrofitBaseBean<UserSettingBean>?) {
        if (result != null && result.isSuccess && result.data != null) {
            UserCache.saveUserSetting(result.data)
            fragment.loadData()
        }
    }
}
