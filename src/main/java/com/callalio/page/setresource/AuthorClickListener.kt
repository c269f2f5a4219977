/*
 * Routes a click on a paper's author to that author's profile page, unless the host activity's
 * stageId is 2.
 */
package com.callalio.page.setresource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.UserInfoPageActivity

class AuthorClickListener(private val activity: PaperDetailActivity): View.OnClickListener{

    override fun onClick(v: View?) {
        // The click is tracked first, even when stageId is 2 and no page opens.
        DataAutoTrackHelper.trackViewOnClick(v)
        if(activity.stageId == 2){
            return
        }
        activity.paperInfoBean?.also {pib->
            if(pib.authorType != 20)
                UserInfoPageActivity.start(activity,pib.authorId)
            else
                OrgInfoPageActivity.start(activity,pib.authorId)
        }
    }

}
