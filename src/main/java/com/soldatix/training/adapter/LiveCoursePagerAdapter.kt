/*
 * Supplies a ViewPager with a fixed list of fragments, returning the same instances by position.
 * The FragmentManager must not be null, as the !! throws otherwise. Because getItemPosition
 * returns POSITION_NONE, every page is treated as removed on notifyDataSetChanged and is created
 * again.
 */
package com.soldatix.training.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class LiveCoursePagerAdapter(fm: FragmentManager?, fragments: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fm!!) {

    private val mFragments: List<Fragment> = fragments

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
