package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.DiscoverActivitiesBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.dialog.ActivitiesDialogFragment

/**
 * The feed's activity pop-ups: the reply's dialogs are queued and shown one at a time, the next
 * when one is closed.
 */
internal class DiscoverActivitiesObserver(private val fragment: DiscoverFragment) : Observer<RetrofitBaseBean<DiscoverActivitiesBean>> {
    override fun onChanged(result: RetrofitBaseBean<DiscoverActivitiesBean>?) {
        if (result == null || !result.isSuccess) return
        val dialogs = result.data?.dialogs ?: return
        if (dialogs.isNotEmpty()) {
            ActivitiesDialogFragment(dialogs).show(fragment.requireActivity().supportFragmentManager, "dialog")
        }
    }
}
