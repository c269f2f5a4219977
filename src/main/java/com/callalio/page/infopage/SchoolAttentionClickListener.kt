/*
 * Toggles a school's attention state from the header button. Logged-out users are sent to mobile
 * login. Otherwise the button is disabled, and an add or remove request goes through the
 * activity's userViewModel. SchoolAttentionResultObserver and SchoolUnattentionObserver later
 * re-enable attention_btn on headView.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddAttentionBean
import com.callalio.page.login.LoginByMobileActivity

internal class SchoolAttentionClickListener(private val view: View,private val activity: SchoolInfoPageActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
            return
        }
        // Disabling the button blocks repeat taps while a request is pending.
        view.findViewById<TextView>(R.id.attention_btn).isEnabled = false
        // The current label picks the request: the exact label that the status observers set for
        // the not-attended state means add, and any other text means remove.
        if (view.findViewById<TextView>(R.id.attention_btn).text == "关注") {
            activity.schoolInfo?.let {
                // The add request is built only when schoolInfo is non-null.
                val postBody = AddAttentionBean(2, activity.schoolInfo.schoolId,
                    activity.schoolInfo.schoolName, 11
                )
                activity.userViewModel.requestAddAttention(postBody)
            }
        } else {
            val map = mutableMapOf<String, String>()
            // Removal is keyed by attentionType "2", with the school id sent as authorId.
            map["attentionType"] = "2"
            map["authorId"] = activity.schoolId.toString()
            activity.userViewModel.requestAttention(map)
        }
    }
}
