/*
 * Builds the asset category tabs: income and expense detail pages, plus an exchange page only when
 * the activity-scoped AssetsViewModel's count is 3. initData fills the title and page lists in
 * matching order, binds them to the pager and tab layout, then gives each tab a custom TextView;
 * TabStyleListener2 restyles those views on later selection changes.
 */
package com.callalio.page.main.mine

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.fragment_assets_cate.*

/**
 * 我的资产 类别
 * 收益、支出、兑换
 */
class AssetsCateFragment : BaseFragment() {

    private lateinit var viewModel: AssetsViewModel
    // Titles must stay index-aligned with fragmentList; the third title is appended together with
    // the exchange page.
    private val titleList = mutableListOf("收益", "支出")
    private val fragmentList = mutableListOf<BaseFragment>()

    companion object {
        fun newInstance() = AssetsCateFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initListeners() {
        detail_tab_layout.addOnTabSelectedListener(TabStyleListener2())
    }

    override fun initData() {
        activity?.let {
            // Scoped to the host activity, so this fragment shares the activity's instance and its
            // count.
            viewModel = ViewModelProviders.of(it).get(AssetsViewModel::class.java)
        }

        // Clearing first stops the list from growing if initData runs again on the same instance.
        if (!fragmentList.isEmpty()) {
            fragmentList.clear()
        }
        fragmentList.add(AssetsDetailFragment.newInstanceWithFzType1())
        fragmentList.add(AssetsDetailFragment.newInstanceWithFzTypeNone())
        if (viewModel.count == 3) {
            titleList.add("兑换")
            fragmentList.add(AssetsExchangeFragment.newInstance())
        }
        // With at most three pages, a limit of 2 keeps every page alive when switching tabs.
        detail_view_pager.offscreenPageLimit = 2
        detail_view_pager.adapter = TabPagerAdapter(fragmentList, titleList, childFragmentManager)
        detail_tab_layout.setupWithViewPager(detail_view_pager)

        for (i in titleList.indices) {
            val tab = detail_tab_layout.getTabAt(i)
            tab?.setCustomView(R.layout.item_tab_layout)
            (tab?.customView as? TextView)?.also { titleTV ->
                titleTV.text = titleList[i]
                // The starting tab's selected style is applied by hand here, matching
                // TabStyleListener2.onTabSelected.
                if (detail_view_pager.currentItem == i) {
                    titleTV.typeface = Typeface.DEFAULT_BOLD
                    titleTV.textSize = 17F
                    titleTV.context?.let {
                        titleTV.setTextColor(ContextCompat.getColor(it, R.color.c_f7931e))
                    }
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_assets_cate

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
