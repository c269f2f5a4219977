/*
 * Renders a school's initial attention state on the header button from a boolean response. True
 * shows the attended label with grey common99 styling, and false shows the follow label with
 * c_ff6b00 styling.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

internal class SchoolAttentionStatusObserver(private val activity: SchoolInfoPageActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        // A failed response or null data leaves the button as laid out, and nothing changes while
        // headView is null.
        if (bean.isSuccess) {
            bean.data?.let { data ->
                activity.headView?.let { view ->
                    if (data) {
                        view.findViewById<TextView>(R.id.attention_btn).text = "已关注"
                        view.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_common99_round)
                        view.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.common99))
                    } else {
                        // This label must match the text that SchoolAttentionClickListener
                        // compares against, because that check decides whether the next tap adds
                        // or removes attention.
                        view.findViewById<TextView>(R.id.attention_btn).text = "关注"
                        view.findViewById<TextView>(R.id.attention_btn).setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                        view.findViewById<TextView>(R.id.attention_btn).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                    }
                }
            }
        }
    }
}
