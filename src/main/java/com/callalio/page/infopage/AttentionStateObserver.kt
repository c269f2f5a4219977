/*
 * Applies the follow state returned by the server to the attention button in the activity's header
 * view. True shows 已关注 in grey styling and false shows 关注 in orange. Nothing changes when the
 * request fails, the data is null or the header view has not been created yet.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

/**
 * 关注状态监听
 */
internal class AttentionStateObserver<T> constructor(private val activity: OrgInfoPageActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(t: RetrofitBaseBean<Boolean>) {
        if (t?.isSuccess == true) {
            t.data?.let { isAttend ->
                activity.headView?.let { headView ->
                    if (isAttend) {
                        // Text, border and colour are set as a group, so the button shows one
                        // consistent state.
                        headView.findViewById<TextView>(R.id.attention_btn).text = "已关注"
                        headView.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_common99_round)
                        headView.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.common99))
                    } else {
                        headView.findViewById<TextView>(R.id.attention_btn).text = "关注"
                        headView.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                        headView.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                    }
                }
            }
        }
    }
}
