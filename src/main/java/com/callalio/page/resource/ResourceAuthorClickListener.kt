/*
 * Opens the profile of the shown resource's author when the author area of ResourceActivity is
 * tapped, choosing between a user page and an organization page. The click is tracked first, then
 * two guards stop the jump while the avatar is GONE or the document details are not yet loaded.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.DocumentInfoBean
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.UserInfoPageActivity

internal class ResourceAuthorClickListener(private val activity: ResourceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.findViewById<ImageView>(R.id.user_head).visibility == View.GONE) {
            return
        }
        // Without loaded document details there is no author to open.
        if (activity.documentInfoBean == null) {
            return
        }
        // Either page is started with the same author.userId.
        val documentInfoBean: DocumentInfoBean? = activity.requireDocumentInfoBean
        documentInfoBean?.let {
            // typeId 20 marks an organization author
            if (documentInfoBean.author.typeId != 20)
                UserInfoPageActivity.start(
                    activity,
                    documentInfoBean.author.userId
                )
            else OrgInfoPageActivity.start(
                activity,
                documentInfoBean.author.userId
            )
        }
    }

}
