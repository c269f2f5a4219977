/*
 * Handles the remove-attention response for a school page and mirrors
 * SchoolAttentionResultObserver. The header button is re-enabled first. A true status then
 * restores the follow label with c_ff6b00 styling and a cancellation toast, and a false status
 * shows the server's message.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

internal class SchoolUnattentionObserver(private val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AttentionBean>) {
        activity.headView?.findViewById<TextView>(R.id.attention_btn)?.isEnabled = true
        if (bean.isSuccess) {
            bean.data?.let {
                activity.headView?.let { view ->
                    view.findViewById<TextView>(R.id.attention_btn).isEnabled = true
                    // The exact follow label is restored because SchoolAttentionClickListener
                    // reads that text to decide that the next tap adds attention again.
                    if (it.status) {
                        view.findViewById<TextView>(R.id.attention_btn).text = "关注"
                        view.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                        view.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                        ToastHelper.showToast(activity, "已取消关注")
                    } else {
                        ToastHelper.showToast(activity, it.message)
                    }
                }
            }
        }
    }
}
