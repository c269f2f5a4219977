/*
 * Applies a follow reply to the user page header. It re-enables the follow button. On success with
 * status true, it restyles the button as followed, raises the count shown in user_attentioned and
 * shows a success toast. A status of false shows the reply's message. A failed reply or null data
 * only re-enables the button, and a null headView changes nothing.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

//用户关注逻辑观察者
class UserInfoFollowObserver(private val activity: UserInfoPageActivity):Observer<RetrofitBaseBean<AttentionBean>>{
    override fun onChanged(it: RetrofitBaseBean<AttentionBean>?) {
        // The button is re-enabled before the result is checked, so it works again even when the
        // request failed.
        activity.headView?.findViewById<TextView>(R.id.attention_btn)?.isEnabled = true
        // A null reply throws through !!.
        if (it!!.isSuccess) {
            it.data?.let { followState ->
                activity.headView?.let { rv ->
                    rv.findViewById<TextView>(R.id.attention_btn).apply {
                        isEnabled=true
                        //切换成已关注状态
                        with(followState) {
                            if (status) {
                                text = "已关注"
                                setBackgroundResource(R.drawable.shape_border_common99_round)
                                // The new count is worked out from the header text rather than
                                // from the reply, so it is only as accurate as the number already
                                // shown.
                                setTextColor(activity.resources.getColor(R.color.common99))
                                //更改关注数量
                                val attentionNumberText = rv.findViewById<TextView>(R.id.user_attentioned)
                                // A plain integer is raised by one ("12" becomes "13"); an abbreviated count is left as shown.
                                val attentionNumber = attentionNumberText.text.toString().toIntOrNull()
                                if (attentionNumber != null) {
                                    rv.findViewById<TextView>(R.id.user_attentioned).text = (attentionNumber + 1).toString()
                                }
                                activity.showToast("关注成功")
                            } else {
                                activity.showToast(message)
                            }
                        }
                    }
                }
            }
        }
    }
}
