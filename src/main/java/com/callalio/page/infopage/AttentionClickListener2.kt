/*
 * Handles taps on the attention_btn in OrgInfoPageActivity's header view. A user who is not logged
 * in is sent to mobile login instead. Otherwise the button is disabled and either an add-attention
 * request or an attention request is sent through the activity's user view model, chosen by the
 * button's current label.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddAttentionBean
import com.callalio.page.login.LoginByMobileActivity

internal class AttentionClickListener2(
    private val headView: View,
    private val activity: OrgInfoPageActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
            return
        }
        // The button is disabled before either request so repeated taps cannot send a second one,
        // and it stays disabled until other code enables it again.
        headView.findViewById<TextView>(R.id.attention_btn).isEnabled = false
        if (headView.findViewById<TextView>(R.id.attention_btn).text == "关注") {
            // The 3 matches the attentionType "3" sent in the other branch; both numbers are
            // passed through as given.
            val bean = AddAttentionBean(3, activity.userPageInfo.userId, activity.userPageInfo.userName, 12)
            activity.userViewModel.requestAddAttention(bean)
        } else {
            activity.userViewModel.requestAttention(
                mutableMapOf(
                    "attentionType" to "3",
                    "authorId" to activity.authorId.toString()
                )
            )
        }
    }
}
