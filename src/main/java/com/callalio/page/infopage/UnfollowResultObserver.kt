/*
 * Handles the server's answer to an unfollow request. On success with data and a header view, the
 * attention button is re-enabled. A true status resets the button to the orange 关注 styling and
 * shows a toast. A false status shows the server's message and leaves the button's look as it is.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

/**
 * 取消关注结果监听
 */
internal class UnfollowResultObserver<T> constructor(private val activity: OrgInfoPageActivity) : Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(t: RetrofitBaseBean<AttentionBean>) {
        if (t?.isSuccess == true) {
            t.data?.let { attentionBean ->
                activity.headView?.let { headView ->
                    headView.findViewById<TextView>(R.id.attention_btn).isEnabled = true
                    if (attentionBean.status) {
                        headView.findViewById<TextView>(R.id.attention_btn).text = "关注"
                        headView.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                        headView.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                        activity.showToast("已取消关注")
                    } else {
                        activity.showToast(attentionBean.message)
                    }
                }
            }
        }
    }
}
