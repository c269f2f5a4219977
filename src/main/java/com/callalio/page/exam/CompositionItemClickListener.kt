/*
 * Handles a tap on a composition item by reporting the click to DataAutoTrackHelper and then
 * opening ArticleDetailActivity with the composition id and 0.
 */
package com.callalio.page.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Composition
import com.callalio.page.main.discover.ArticleDetailActivity

class CompositionItemClickListener(val view: View, val adapter: CompositionAdapter, val holder: BaseViewHolder, val composition: Composition):View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        composition.id
        // An id of 0 opens nothing, so the tap is only recorded.
        if (composition.id != 0) ArticleDetailActivity.start(view.context,composition.id,0)
    }

}
