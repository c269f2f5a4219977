/*
 * Opens the author's profile from the subject detail screen, choosing the organization or user
 * page by author type.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.UserInfoPageActivity

internal class AuthorInfoClickListener(private val activity: SubjectDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Stage id 2 ends the handler after tracking, so no page opens.
        if (activity.stageId == 2) return
        activity.subjectInfoBean.run {
            // author type 20 opens the organization page, any other the user page
            if (authorType != 20) UserInfoPageActivity.start(activity, authorId)
            else OrgInfoPageActivity.start(activity, authorId)
        }
    }
}
