/*
 * Opens the feature detail screen for a book's album and stage on click, after passing the click
 * to the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.BookDetailBean
import com.callalio.page.setresource.FeatureDetailActivity

internal class BookDetailClickListener(private val view: View, private val bean: BookDetailBean) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        DataAutoTrackHelper.trackViewOnClick(clickedView)
        // Both ids come from the bound book, and the screen is started with the constructor view's
        // context.
        FeatureDetailActivity.start(view.context,bean.book.albumId,bean.book.stageId)
    }
}
