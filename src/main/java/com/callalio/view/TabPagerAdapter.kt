/*
 * Serves a fixed list of fragments and their titles to a pager by position, keeping the base
 * class's default page-position handling.
 */
package com.callalio.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.callalio.base.BaseFragment

class TabPagerAdapter(fragmentList: List<BaseFragment>, private val titles: List<String>, fm: FragmentManager) : FragmentStatePagerRefreshAdapter(fm) {

    private val fragments: List<BaseFragment>

    init {
        this.fragments = fragmentList
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * titles must have at least as many entries as fragments, or an out-of-range position throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
