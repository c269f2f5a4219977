/*
 * Handles the follow button on a user's info page. A logged-out user is sent to login. Otherwise,
 * once the activity reports its user info is loaded, the button is disabled and either a user
 * follow (code 10, from userPageInfo) or a type "1" unfollow keyed by activity.authorId is sent
 * through the activity's userViewModel.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddAttentionBean
import com.callalio.page.login.LoginByMobileActivity

internal class UserInfoAttentionClickListener(val view: View, val activity: UserInfoPageActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(activity)
        } else {
            // Until user info is loaded, a tap does nothing and the button stays enabled.
            if (activity.isUserInfoInit()) {
                view.findViewById<TextView>(R.id.attention_btn).isEnabled = false
                var bean: AddAttentionBean
                // Only the exact follow label follows; any other text unfollows.
                if (view.findViewById<TextView>(R.id.attention_btn).text == "关注") {
                    bean =
                        AddAttentionBean(
                            AttentionFragment.TYPE_USER,
                            activity.userPageInfo.userId,
                            activity.userPageInfo.userName,
                            10
                        )
                    activity.userViewModel.requestAddAttention(bean)
                } else {
                    val map = mutableMapOf<String, String>()
                    map["attentionType"] = "1"
                    map["authorId"] = activity.authorId.toString()
                    activity.userViewModel.requestAttention(map)
                }
            }
        }
    }
}
