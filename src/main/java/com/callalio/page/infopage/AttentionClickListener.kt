/*
 * Handles a tap on a row's follow button in the attention list. A logged-out user is sent to
 * login; otherwise the button is disabled and its current text decides between a follow request
 * (AddAttentionBean) and an unfollow request (string map). Both go through the adapter's
 * userViewModel. Before each request, the row's layout position is appended to the adapter's
 * pendingFollows or pendingUnfollows queue, so each queue keeps the order in which requests were
 * sent. The kind of target comes from the adapter's attentionType, and for any other type the
 * row's userType decides.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AddAttentionBean
import com.callalio.bean.AttentionResultBean
import com.callalio.page.login.LoginByMobileActivity

internal class AttentionClickListener(val view: View, val attentionBean: AttentionResultBean, val adapter: AttentionAdapter, val holder: BaseViewHolder) :
    View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            LoginByMobileActivity.start(adapter.adapterContext)
        } else {
            val bean: AddAttentionBean
            // Both branches send with the button disabled, and nothing in this listener turns it
            // back on.
            view.findViewById<TextView>(R.id.attention_btn).isEnabled = false
            // Any text other than the exact followed label, including an empty one, starts a
            // follow.
            if (view.findViewById<TextView>(R.id.attention_btn).text != "已关注") {
                // Follow codes pair with target ids: user is 10 with userId, school is 11 with
                // schoolId, group is 12 with userId; for example TYPE_SCHOOL sends (2, schoolId,
                // schoolName, 11).
                when (adapter.attentionType) {
                    AttentionFragment.TYPE_USER -> bean =
                        AddAttentionBean(
                            AttentionFragment.TYPE_USER,
                            attentionBean.userId,
                            attentionBean.userName,
                            10
                        )
                    AttentionFragment.TYPE_SCHOOL -> bean =
                        AddAttentionBean(
                            AttentionFragment.TYPE_SCHOOL,
                            attentionBean.schoolId,
                            attentionBean.schoolName,
                            11
                        )
                    AttentionFragment.TYPE_GROUP -> bean =
                        AddAttentionBean(
                            AttentionFragment.TYPE_GROUP,
                            attentionBean.userId,
                            attentionBean.userName,
                            12
                        )
                    else -> if (attentionBean.userType != 20) {
                        bean =
                            AddAttentionBean(
                                AttentionFragment.TYPE_USER,
                                attentionBean.userId,
                                attentionBean.userName,
                                10
                            )
                    } else {
                        bean =
                            AddAttentionBean(
                                AttentionFragment.TYPE_GROUP,
                                attentionBean.userId,
                                attentionBean.userName,
                                12
                            )
                    }
                }
                // The tapped row's layout position waits in the adapter for this request's reply.
                adapter.pendingFollows.addLast(holder.layoutPosition)
                adapter.userViewModel.requestAddAttention(bean)

            } else {
                val map = mutableMapOf<String, String>()
                // Unfollow uses the string forms "1", "2" and "3" of the type constants, with the
                // same id choice as the follow branch: schoolId only for schools.
                when (adapter.attentionType) {
                    AttentionFragment.TYPE_USER -> {
                        map["attentionType"] = "1"
                        map["authorId"] = attentionBean.userId.toString()
                    }
                    AttentionFragment.TYPE_SCHOOL -> {
                        map["attentionType"] = "2"
                        map["authorId"] = attentionBean.schoolId.toString()
                    }
                    AttentionFragment.TYPE_GROUP -> {
                        map["attentionType"] = "3"
                        map["authorId"] = attentionBean.userId.toString()
                    }
                    else -> if (attentionBean.userType != 20) {
                        map["attentionType"] = "1"
                        map["authorId"] = attentionBean.userId.toString()
                    } else {
                        map["attentionType"] = "3"
                        map["authorId"] = attentionBean.userId.toString()
                    }
                }
                // Unfollow positions are queued separately from follows, so the two kinds of reply
                // are matched against independent orders.
                adapter.pendingUnfollows.addLast(holder.layoutPosition)
                adapter.userViewModel.requestAttention(map)
            }
        }
    }
}
