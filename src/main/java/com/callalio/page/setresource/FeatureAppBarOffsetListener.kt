/*
 * Reacts to app bar scrolling on the feature detail screen. Each callback looks up the page at the
 * last title index of set_view_pager and allows it to load more only while the bar is fully
 * expanded. Once a summary height is stored in heightRef, scrolling the bar up by at least that
 * height enables refresh and shows the feature title in the toolbar; less scrolling disables
 * refresh and clears the title.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.soldatix.client.R
import com.callalio.view.MultifunctionToolbar
import kotlin.jvm.internal.Ref

class FeatureAppBarOffsetListener(private val activity: FeatureDetailActivity, private val heightRef: Ref.ObjectRef<Int?>) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Last offset handled, starting at -1, so repeated callbacks with an unchanged offset are
     * ignored.
     */
    var offset = -1
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (offset == verticalOffset) return
        offset = verticalOffset

        // instantiateItem returns the existing page for the last title index; the result is null
        // only when the pager has no adapter.
        val current =
            activity.findViewById<ViewPager>(R.id.set_view_pager).adapter?.instantiateItem(
                activity.findViewById<ViewPager>(R.id.set_view_pager),
                activity.titleList.size - 1
            ) as FeatureContentsFragment?
        if (verticalOffset >= 0) {
            current?.setEnableLoadMore(true)
        } else {
            current?.setEnableLoadMore(false)
        }
        // Until the summary height has been measured, the refresh and title logic is skipped.
        if (heightRef.element == null) return
        // Example: with a height of 200, offset -200 or lower shows the title, while -150 clears
        // it.
        if (verticalOffset <= 0 - heightRef.element!!) {
            current?.setEnableRefresh(true)
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar)
                .findViewById<TextView>(R.id.multifunction_toolbar_title).text =
                activity.featureInfoBean.title
        } else {
            current?.setEnableRefresh(false)
            activity.findViewById<MultifunctionToolbar>(R.id.set_toolbar)
                .findViewById<TextView>(R.id.multifunction_toolbar_title).text = ""
        }
    }
}
