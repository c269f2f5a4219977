/*
 * Reacts to app bar scrolling on the subject detail screen. It turns load-more and refresh on or
 * off for the contents page, and shows the subject title in the toolbar once the summary has
 * scrolled away. The summary height comes from a holder shared with SummaryHeightRunnable. Until
 * that holder is filled, only load-more is toggled.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.soldatix.client.R
import com.callalio.view.MultifunctionToolbar
import kotlin.jvm.internal.Ref

class AppBarOffsetListener internal constructor(private val activity: SubjectDetailActivity, private val summaryHeight: Ref.ObjectRef<Int?>) :
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Last offset handled, so repeated callbacks with the same offset do no work.
     */
    var offset = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (offset == verticalOffset) return else offset = verticalOffset
        // Looks up page 1 of the pager as the contents fragment; the result is null while the
        // pager has no adapter.
        val fragment = activity.findViewById<ViewPager>(R.id.set_view_pager).adapter?.instantiateItem(activity.findViewById<ViewPager>(R.id.set_view_pager), 1) as SubjectContentsFragment?
        if (verticalOffset >= 0) {
            fragment?.setEnableLoadMore(true)
        } else {
            fragment?.setEnableLoadMore(false)
        }
        val element = summaryHeight.element
        // The height is unknown until the summary has been laid out, so the refresh and title
        // logic waits.
        if (element == null) return
        // Offsets grow more negative as the bar collapses; with a 300 px summary, any offset of
        // -300 or lower means it is fully hidden, so refresh is enabled and the title appears.
        if (verticalOffset <= -element) {
            fragment?.setEnableRefresh(true)
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_title).text =
                activity.subjectInfoBean.title
        } else {
            fragment?.setEnableRefresh(false)
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar).findViewById<TextView>(R.id.multifunction_toolbar_title).text = ""
        }
    }
}
