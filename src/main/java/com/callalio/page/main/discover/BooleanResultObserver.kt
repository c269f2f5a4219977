package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

/** Once the user's setting is saved, the feed loads for it. */
internal class BooleanResultObserver(private val fragment: DiscoverFragment) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(result: RetrofitBaseBean<Boolean>?) {
        if (result != null && result.isSuccess && result.data == true) {
            fragment.loadData()
        }
    }
}
