/*
 * Opens the document author's info page on tap, unless the user head is hidden, stageId is 2, or
 * document info is not yet loaded.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.UserInfoPageActivity

internal class AuthorInfoClickListener(private val activity: ResourceVideoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.findViewById<ImageView>(R.id.user_head).visibility == View.GONE) return
        if(activity.stageId==2) return
        if (activity.documentInfoBeanOrNull == null) {
            return
        }
        activity.documentInfoBean?.let {
            // A typeId of 20 opens the organisation page and any other value opens the user page,
            // both keyed by the author's userId.
            if (it.author.typeId != 20) {
                UserInfoPageActivity.start(activity, it.author.userId)
            }else{
                OrgInfoPageActivity.start(activity, it.author.userId)
            }
        }
    }
}
