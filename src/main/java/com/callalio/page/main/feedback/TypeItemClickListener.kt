/*
 * Routes a tapped top-level feedback type. Types without subtypes go straight to a submit screen,
 * which is the tags variant when tags are non-empty. Types with subtypes go to the subtype picker,
 * which receives the subtypes and any tags.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.FeedbackTypeBean

import java.io.Serializable

internal class TypeItemClickListener(
    val owner: FeedbackTypeFirstActivity,
    val holder: BaseViewHolder,
    val bean: FeedbackTypeBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Null or empty subTypes both lead to submission, and that null or empty value is still
        // passed as the subType extra.
        if (bean.subTypes.isNullOrEmpty()) {
            if (!bean.tags.isNullOrEmpty()) {
                Intent(owner, FeedbackSubmitWithTagsActivity::class.java).also {
                    it.putExtra("type", bean.type)
                    it.putExtra("subType", bean.subTypes as Serializable?)
                    // The non-null cast holds because this branch runs only when tags is
                    // non-empty, and it selects the Serializable overload of putExtra.
                    it.putExtra("tags", bean.tags as Serializable)
                    owner.startActivity(it)
                }
            } else {
                Intent(owner, FeedbackSubmitActivity::class.java).also {
                    it.putExtra("type", bean.type)
                    it.putExtra("subType", bean.subTypes as Serializable?)
                    owner.startActivity(it)
                }
            }
        } else {
            Intent(owner, FeedbackTypeSubActivity::class.java).also {
                it.putExtra("type", bean.type)
                // The non-null cast holds because this branch runs only for non-empty subTypes.
                it.putExtra("subType", bean.subTypes as Serializable)
                // When tags are null or empty, no tags extra is put at all.
                if (!bean.tags.isNullOrEmpty()) {
                    it.putExtra("tags", bean.tags as Serializable)
                }
                owner.startActivity(it)
            }
        }
    }

}
