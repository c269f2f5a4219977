/*
 * Base state-saving fragment pager adapter that makes notifyDataSetChanged drop and re-create
 * pages.
 */
package com.callalio.view

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class FragmentStatePagerRefreshAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    /**
     * Counts how many upcoming getItemPosition calls still answer POSITION_NONE.
     */
    private var pendingRefreshes = 0

    override fun getItemPosition(`object`: Any): Int {
        return if (pendingRefreshes > 0) {
            pendingRefreshes--
            POSITION_NONE
        } else {
            super.getItemPosition(`object`)
        }
    }

    override fun notifyDataSetChanged() {
        // Armed before super so the pager's re-query sees it; with 4 pages, 4 calls report
        // POSITION_NONE, then normal positions resume.
        pendingRefreshes = count
        super.notifyDataSetChanged()
    }
}
