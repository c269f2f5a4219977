/*
 * Serves a fixed list of fragments and matching titles to a pager by position.
 */
package com.callalio.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.callalio.base.BaseFragment

class RefreshPagerAdapter(fragmentList: List<BaseFragment>, private val titles: List<String>, fm: FragmentManager) : FragmentStatePagerRefreshAdapter(fm) {

    private val fragments: List<BaseFragment>

    init {
        fragments = fragmentList
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * POSITION_NONE tells the pager that no page keeps its place, so each data-set change drops
     * and recreates every page.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
