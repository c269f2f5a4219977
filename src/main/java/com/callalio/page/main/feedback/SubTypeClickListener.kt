/*
 * Records the click, then opens a feedback submission screen for the chosen subtype. Both targets
 * receive the owner's type and this listener's subType. The tags screen is chosen by whether the
 * owner holds tags.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class SubTypeClickListener(
    val owner: FeedbackTypeSubActivity,
    val holder: BaseViewHolder,
    val subType: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Only null is tested, so a non-null but empty tags value still opens the tags screen.
        if (owner.tags != null) {
            Intent(owner, FeedbackSubmitWithTagsActivity::class.java).also {
                it.putExtra("type", owner.type)
                it.putExtra("subType", subType)
                it.putExtra("tags", owner.tags)
                owner.startActivity(it)
            }
        } else {
            Intent(owner, FeedbackSubmitActivity::class.java).also {
                it.putExtra("type", owner.type)
                it.putExtra("subType", subType)
                owner.startActivity(it)
            }
        }
    }

}
