/*
 * Hosts a two-tab pager of CustomTopicFragment pages. The first is built with 2 and titled subject
 * topics, the second with 1 and titled activity topics. The "type" extra chooses the opening tab,
 * and a fragment reporting an empty list for type 1 makes the activity drop the second tab.
 */
package com.callalio.page.main.category

import android.content.Context
import android.content.Intent
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.view.RefreshPagerAdapter
import kotlinx.android.synthetic.main.activity_custom_topic.*

class CustomTopicActivity : BaseActivity(), CustomTopicFragment.DataEmptyListener {



    companion object {
        /**
         * Reuses the caller's intent, so its other extras travel along, but its target class and
         * "type" extra are overwritten.
         */
        fun startWithIntent(context: Context, intent: Intent, type: Int) {
            intent.setClass(context, CustomTopicActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        fun start(context: Context, type: Int) {
            startWithIntent(context, Intent(), type)
        }
    }

    // Read once on first use; a missing extra gives 0, which opens the first tab.
    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    }

    // Index-aligned with fragmentList; both go to the pager adapter and are trimmed together in
    // onEmptyTopicList.
    private val titleList = mutableListOf("学科专题", "活动专题")

    private val fragmentList = mutableListOf<BaseFragment>()

    override fun onEmptyTopicList(type: Int) {
        // the activity topic tab is the last page; drop it when it has no data
        if (type == 1) {
            titleList.removeLast()
            fragmentList.removeLast()
            // The pager hears of the shorter list before it is moved to page 0, off the removed page.
            topic_view_pager.adapter?.notifyDataSetChanged()
            topic_view_pager.currentItem = 0
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_custom_topic

    override fun loadData() {
    }

    override fun initListeners() {
    }

    override fun initData() {
        tab_layout.setupWithViewPager(topic_view_pager)
        fragmentList.add(CustomTopicFragment.newInstance(2))
        fragmentList.add(CustomTopicFragment.newInstance(1))
        topic_view_pager.adapter = RefreshPagerAdapter(fragmentList, titleList, supportFragmentManager)
        if (type == 1) {
            topic_view_pager.currentItem = 1
        } else {
            topic_view_pager.currentItem = 0
        }
    }
}
