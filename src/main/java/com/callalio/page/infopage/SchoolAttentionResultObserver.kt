/*
 * Handles the add-attention response for a school page. The header's attention button is always
 * re-enabled. When a successful response carries data, a true status switches the button to the
 * attended label with grey common99 styling and shows a success toast. A false status shows the
 * server's message instead.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper

internal class SchoolAttentionResultObserver(private val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AttentionBean>) {
        // Re-enabling comes before any checks, so a failed or empty response still unlocks the
        // button that SchoolAttentionClickListener disabled.
        activity.headView?.findViewById<TextView>(R.id.attention_btn)?.isEnabled = true
        if (bean.isSuccess) {
            bean.data?.let {
                activity.headView?.let { view ->
                    view.findViewById<TextView>(R.id.attention_btn).isEnabled = true
                    if (it.status) {
                        view.findViewById<TextView>(R.id.attention_btn).text = "已关注"
                        view.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_common99_round)
                        view.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.common99))
                        ToastHelper.showToast(activity, "关注成功")
                    } else {
                        ToastHelper.showToast(activity, it.message)
                    }
                }
            }
        }
    }
}
