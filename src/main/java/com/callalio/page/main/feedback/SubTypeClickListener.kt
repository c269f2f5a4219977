package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubTypeClickListener(
    val owner: SubTypeAdapter,
    val holder: BaseViewHolder,
    val subType: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Any non-null tagsOf, even an empty one, selects the tagged submit screen.
        if (owner.outer.activity.tagsOf != null) {
            Intent(owner.adapterContext, FeedbackSubmitWithTagsActivity::class.java).also {
                it.putExtra("type", owner.outer.activity.typeOf)
                // Here "subType" is a single String, while TypeItemClickListener puts a list or
                // null under the same key.
                it.putExtra("subType", subType)
                it.putExtra("tags", owner.outer.activity.tagsOf)
                owner.outer.activity.startActivity(it)
            }
        } else {
            Intent(owner.adapterContext, FeedbackSubmitActivity::class.java).also {
                it.putExtra("type", owner.outer.activity.typeOf)
                it.putExtra("subType", subType)
                owner.outer.activity.startActivity(it)
            }
        }
    }

}
