/*
 * Handles the server's answer to a follow request. On success with data and a header view, the
 * attention button is re-enabled. A true status switches the button to the followed styling and
 * shows a toast. A false status shows the server's message and leaves the button's look unchanged.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

/**
 * 关注结果监听
 */
internal class FollowResultObserver<T> constructor(private val activity: OrgInfoPageActivity) : Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(t: RetrofitBaseBean<AttentionBean>) {
        if (t?.isSuccess == true) {
            t.data?.let { attentionBean ->
                activity.headView?.let { headView ->
                    headView.findViewById<TextView>(R.id.attention_btn).isEnabled = true
                    if (attentionBean.status) {
                        headView.findViewById<TextView>(R.id.attention_btn).text = "已关注"
                        headView.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_common99_round)
                        headView.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.common99))
                        activity.showToast("关注成功")
                    } else {
                        activity.showToast(attentionBean.message)
                    }
                }
            }
        }
    }
}
