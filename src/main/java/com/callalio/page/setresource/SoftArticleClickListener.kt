/*
 * Logs the tap, then opens the article detail screen with item1's articleId and stageId, started
 * from the stored view's context.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftItem
import com.callalio.page.main.discover.ArticleDetailActivity

internal class SoftArticleClickListener(
    private val view: View,
    private val item: SoftItem,
    private val view1: View,
    private val item1: SoftItem
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ArticleDetailActivity.start(
            view.context,
            item1.articleId,
            item1.stageId
        )
    }
}
