/*
 * Builds the discover screen as a tab pager. initData pads the top for the status bar, then fills
 * two parallel lists of titles and fragments: the "今日" tab is always added, and a "附近" tab is
 * added unless the user setting's stageId is 2. It then styles each tab's custom view. A local
 * broadcast receiver is registered in initData and unregistered in onDestroy. When the user
 * setting changes, it calls updateNearbyTab, which adds or removes the "附近" entry in both lists
 * and refreshes the pager adapter. The two lists must stay index-aligned, because the adapter is
 * built from both.
 */
package com.callalio.page.main.recommend

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.util.c.UserCache
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.fragment_recommend.*

/**
 * @describe 发现
 */
class RecommendFragment : BaseFragment() {

    // Titles and fragments at the same index belong to the same tab, so every change below touches
    // both lists together.
    private val tabTitles: MutableList<String> = mutableListOf("今日")
    private val tabFragments: MutableList<BaseFragment> = mutableListOf()

    override fun getContentLayoutId() = R.layout.fragment_recommend

    override fun loadData() {
    }

    override fun initListeners() {
        discover_search_box.setOnClickListener(RecommendSearchClickListener(this))
        item_discover_setting.setOnClickListener(RecommendTextBookClickListener(this))
    }

    override fun initData() {
        // 注册广播, 监听用户设置修改
        context?.apply {
            // Uses the application context's manager, the same one onDestroy unregisters from, so
            // the one lazy receiver instance is matched on both ends.
            LocalBroadcastManager.getInstance(this.applicationContext).registerReceiver(receiver,
                IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
                })
        }

        recommend_top_space_view.apply {
            if (Build.VERSION.SDK_INT >= 19) {
                visibility = View.VISIBLE
                val layoutParams = layoutParams
                //状态栏
                val resources = context.resources
                // Looks up the platform status_bar_height dimension by name; if it is not found,
                // the identifier is 0 and the spacer height falls back to 0.
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                this.layoutParams = layoutParams
            }
        }

        // On a repeat call, the lists are reset to just the starting title, so the tabs are
        // rebuilt rather than appended a second time.
        if (tabFragments.isNotEmpty()) {
            tabFragments.clear()
            tabTitles.clear()
            tabTitles.add("今日")
        }

        tabFragments.add(RecommendDetailFragment.newInstance(2)) // 今日


        // 附近
        if (UserCache.getUserSetting()?.stageId != 2) {
            tabTitles.add("附近")
            tabFragments.add(NearbyPaperListFragment.newInstance())
        }

        recommend_tab_layout.addOnTabSelectedListener(RecommendTabStyleListener())
        recommend_view_pager.adapter = TabPagerAdapter(tabFragments, tabTitles, childFragmentManager)
        recommend_tab_layout.setupWithViewPager(recommend_view_pager)


        // Only the tab at the pager's current item gets the bold 18sp style and common33 colour
        // here; the others keep the item_tab_layout defaults.
        for (index in tabTitles.indices) {
            recommend_tab_layout.getTabAt(index)?.apply {
                setCustomView(R.layout.item_tab_layout)
                (customView as? TextView)?.apply {
                    text = tabTitles[index]
                    if (this@RecommendFragment.recommend_view_pager.currentItem == index) {
                        typeface = Typeface.DEFAULT_BOLD
                        textSize = 18F
                        context?.apply {
                            setTextColor(ContextCompat.getColor(this, R.color.common33))
                        }
                    }
                }
            }
        }
    }

    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.action?.apply {
                    when (this) {
                        "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                            // 修改了用户设置
                            updateNearbyTab()
                        }
                    }
                }
            }
        }
    }

    private fun updateNearbyTab() {
        if (UserCache.getUserSetting()?.stageId == 2) {
            if (tabTitles.contains("附近")) {
                // The index is read before the title is removed, so the fragment at the same
                // position is removed and both lists stay aligned.
                val indexOf = tabTitles.indexOf("附近")
                tabTitles.remove("附近")
                tabFragments.removeAt(indexOf)
                recommend_view_pager.adapter?.notifyDataSetChanged()
            }
        } else {
            if (!tabTitles.contains("附近")) {
                tabTitles.add("附近")
                tabFragments.add(NearbyPaperListFragment.newInstance())
                recommend_view_pager.adapter?.notifyDataSetChanged()
            }
        }
    }


    override fun onDestroy() {
        context?.apply {
            LocalBroadcastManager.getInstance(this.applicationContext).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
