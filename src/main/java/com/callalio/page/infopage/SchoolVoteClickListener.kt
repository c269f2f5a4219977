/*
 * Casts a vote for the school from the vote button. Logged-out users go to mobile login. Otherwise
 * the button is disabled, and only when it shows the vote label is an AddVoteBean with the school
 * id and 3 sent through userViewModel.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddVoteBean
import com.callalio.page.login.LoginByMobileActivity

internal class SchoolVoteClickListener(private val view: View,private val activity: SchoolInfoPageActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
            return
        }
        // SchoolVoteObserver re-enables vote_btn on masterView once a response arrives.
        view.findViewById<TextView>(R.id.vote_btn).isEnabled = false
        if (view.findViewById<TextView>(R.id.vote_btn).text == "投TA一票") {
            val addVoteBean = AddVoteBean(activity.schoolId, 3)
            activity.userViewModel.requestAddVote(addVoteBean)
        }
    }
}
