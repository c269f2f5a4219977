/*
 * Turns app bar scroll offsets into refresh and load-more switches on the bonus fragment at pager
 * position 1. The shared ref holds the head layout's height, which HeadLayoutHeightRunnable
 * writes. Until the ref is set, only refresh is toggled and load more is left unchanged.
 */
package com.callalio.page.main.mine

import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

class BonusAppBarOffsetListener internal constructor(
    private val activity: MineBonusActivity,
    private val ref: Ref.ObjectRef<Int>
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Holds the last offset that was handled. It starts at -1, so any first reported offset other
     * than -1 is processed, and repeated identical offsets are skipped.
     */
    var verticalOffset: Int = -1
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        if (verticalOffset != i) {
            verticalOffset = i
            val viewPager = activity.findViewById<ViewPager>(R.id.bonus_view_pager)
            // A missing adapter leaves the fragment null, and every toggle below then becomes a
            // no-op.
            val adapter = viewPager.getAdapter()
            val mineBonusFragment = adapter?.instantiateItem(
                activity.findViewById<ViewPager>(R.id.bonus_view_pager),
                1
            ) as MineBonusFragment?
            // Refresh only while the app bar is fully expanded
            if (i >= 0) {
                mineBonusFragment?.setEnableRefresh(true)
            } else {
                mineBonusFragment?.setEnableRefresh(false)
            }
            // Load more only once the head layout has scrolled out completely
            ref.element?.let {
                // With a head height of 300, offsets of -300 or lower enable load more, while
                // offsets from -299 up to 0 disable it.
                if (i <= 0 - it) {
                    mineBonusFragment?.setEnableLoadMore(true)
                } else {
                    mineBonusFragment?.setEnableLoadMore(false)
                }
            }
        }
    }

}
