/*
 * Click listener for one article row: it logs the tap, then opens that article's detail page.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.ArticleListResult

internal class ArticleItemClickListener(private val view: View, private val article: ArticleListResult) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The context comes from the held row view, not the clicked view, and 0 is passed through
        // as given.
        ArticleDetailActivity.start(view.context, article.articleId, 0)
    }

}
