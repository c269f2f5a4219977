/*
 * Applies an unfollow reply to the user page header. It re-enables the follow button. On success
 * with status true, it restores the orange follow look, lowers the count shown in user_attentioned
 * and shows a toast. A status of false shows the reply's message. A failed reply or null data only
 * re-enables the button, and a null headView changes nothing.
 */
package com.callalio.page.infopage

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AttentionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

//用户取消关注逻辑观察者
class UserInfoUnfollowObserver(private val activity: UserInfoPageActivity):Observer<RetrofitBaseBean<AttentionBean>> {
    override fun onChanged(t: RetrofitBaseBean<AttentionBean>?) {
        // The button is re-enabled before the result is checked, so a failed unfollow can be
        // retried.
        activity.headView?.findViewById<TextView>(R.id.attention_btn)?.isEnabled = true
        // A null reply throws through !!.
        if (t!!.isSuccess) {
            t.data?.let { unfollowState ->
                activity.headView?.let { rv ->
                    rv.findViewById<TextView>(R.id.attention_btn).apply {
                        isEnabled=true
                        //切换成关注状态
                        with(unfollowState) {
                            if (status) {
                                text = "关注"
                                setBackgroundResource(R.drawable.shape_border_ff6b00_round)
                                // The count is worked out from the header text, not from the
                                // reply, so repeated replies each lower it again.
                                setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                                //更改关注数量
                                val attentionNumberText = rv.findViewById<TextView>(R.id.user_attentioned)
                                // A plain integer is lowered by one ("12" becomes "11"); an abbreviated count is left as shown.
                                val attentionNumber = attentionNumberText.text.toString().toIntOrNull()
                                if (attentionNumber != null) {
                                    rv.findViewById<TextView>(R.id.user_attentioned).text = (attentionNumber - 1).toString()
                                }
                                activity.showToast("已取消关注")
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
