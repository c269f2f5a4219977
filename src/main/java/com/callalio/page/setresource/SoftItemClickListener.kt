/*
 * Click handler for an article item. It records the click and then opens the article detail screen
 * with the item's article and stage ids, using the view's context.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SoftItem
import com.callalio.page.main.discover.ArticleDetailActivity

internal class SoftItemClickListener(
    private val view: View,
    private val item: SoftItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ArticleDetailActivity.start(view.context, item.articleId, item.stageId)
    }
}
