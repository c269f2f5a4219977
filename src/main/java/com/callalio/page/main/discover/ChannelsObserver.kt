/*
 * Receives the discover channel list, stores each stage's channels in the fragment's map, then
 * refreshes the tabs, pager, tab views and textbook title.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.soldatix.client.R
import com.callalio.bean.DiscoverChannelBean
import com.callalio.bean.RetrofitBaseBean

internal class ChannelsObserver(private val fragment: DiscoverMainFragment) : Observer<RetrofitBaseBean<List<DiscoverChannelBean>>> {

    override fun onChanged(it: RetrofitBaseBean<List<DiscoverChannelBean>>) {
        if (it.isSuccess) {
            it.data?.forEach {
                // Keyed by stageId: a later entry for the same stage overwrites an earlier one,
                // and stages missing from the response keep their old channels.
                fragment.moreBeansByStage[it.stageId] = it.channels
            }

            DiscoverMainFragment.reloadTabs(fragment)
            // requireView throws if the fragment has no view, so this observer must only fire
            // while the view exists.
            val pager = fragment.requireView().findViewById<ViewPager>(R.id.detail_view_pager)
            pager.adapter?.notifyDataSetChanged()
            fragment.refreshTabViews()
            fragment.updateTextbookTitle()
        }
    }

}
