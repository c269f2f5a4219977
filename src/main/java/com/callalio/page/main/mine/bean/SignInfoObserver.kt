/*
 * Stores a successful sign-in info on the activity, restyles the sign-in button to match, then
 * requests the task list.
 */
package com.callalio.page.main.mine.bean

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SingInfoBean

class SignInfoObserver(val activity: MineBeanActivity) :
    Observer<RetrofitBaseBean<SingInfoBean>> {
    override fun onChanged(value: RetrofitBaseBean<SingInfoBean>) {
        if (value.isSuccess) {
            val data = value.data ?: return
            activity.singInfoBean = data
            activity.findViewById<TextView>(R.id.bean_sigh_BTN).let { btn ->
                if (data.todaySigned) {
                    btn.setTextColor(activity.resources.getColor(R.color.common99))
                    btn.background = activity.resources.getDrawable(R.drawable.shape_bg_f5f5f5_20dp)
                    btn.text = "已连续签到${data.signedDays}天，明日再来"
                    btn.setOnClickListener(null)
                } else {
                    btn.setTextColor(activity.resources.getColor(R.color.white))
                    btn.background =
                        activity.resources.getDrawable(R.drawable.shape_bg_gradient_ff6b00_round_corner)
                    btn.text = "签到领取学豆"
                    // Not signed yet: the highlighted button gets a new SignClickListener.
                    btn.setOnClickListener(SignClickListener(this))
                }
            }
            // Reached only on success with data, so a failed response loads no tasks.
            activity.userViewModel.requestTaskList()
        }
    }
}
