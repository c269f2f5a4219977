/*
 * Replaces MineBeanActivity's sign setting list with the server's list. It then writes a summary
 * of the streak length and total beans, and refreshes the grid adapter.
 */
package com.callalio.page.main.mine.bean

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SignSettingBean

internal class SignSettingObserver(private val activity: MineBeanActivity) : Observer<RetrofitBaseBean<List<SignSettingBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<List<SignSettingBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.singInfoList.clear()
                if (it.isNotEmpty()) {
                    activity.singInfoList.addAll(it)
                }
                // The streak length is the number of settings and the reward is the sum of their
                // beanNum. For example, settings of 5, 10 and 20 give 3 days and 35.
                var beanNum = 0
                for (signSetting in activity.singInfoList) {
                    beanNum += signSetting.beanNum
                }
                activity.findViewById<TextView>(R.id.bean_aty_sign_des).text =
                        "连续签到" + activity.singInfoList.size + "天领取" + beanNum + "学豆"
                activity.singInfoAdapter.notifyDataSetChanged()
            }
        }
    }
}
