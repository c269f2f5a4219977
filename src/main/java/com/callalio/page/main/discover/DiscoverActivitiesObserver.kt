package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.DiscoverActivitiesBean
import com.callalio.bean.RetrofitBaseBean

/**
 * The feed's activity pop-ups. The reply's bean carries no pop-up the app reads, so there is
 * nothing to show.
 */
internal class DiscoverActivitiesObserver(private val fragment: DiscoverFragment) : Observer<RetrofitBaseBean<DiscoverActivitiesBean>> {
    override fun onChanged(result: RetrofitBaseBean<DiscoverActivitiesBean>?) {
    }
}
