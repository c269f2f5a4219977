/*
 * Shows the bonus total from a successful response in two text views, the second with a 元 suffix.
 * It also shows or hides the bottom bar depending on whether the total is above zero. A failed
 * response or null data leaves every view untouched.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean

internal class BonusTotalObserver(private val activity: MineBonusActivity) :
    Observer<RetrofitBaseBean<Number>> {
    override fun onChanged(retrofitBean: RetrofitBaseBean<Number>) {
        if (retrofitBean.isSuccess) {
            val bonusTotalBean = retrofitBean.data
            if (bonusTotalBean != null) {
                val totalTV = activity.findViewById<TextView>(R.id.total_TV)
                totalTV.text = bonusTotalBean.toString()
                val bonusTotalTV = activity.findViewById<TextView>(R.id.bonus_total_TV)
                // The text comes from Number.toString, so a Double 12.5 displays as "12.5元", an
                // Int 12 as "12元" and a Double 12.0 as "12.0元".
                bonusTotalTV.text = bonusTotalBean.toString() + "元"
                // The bottom bar is only shown when there is a positive total
                if (bonusTotalBean.toDouble() > 0) {
                    val bottom = activity.findViewById<RelativeLayout>(R.id.bonus_bottom)
                    bottom.visibility = View.VISIBLE
                } else {
                    val bottom = activity.findViewById<RelativeLayout>(R.id.bonus_bottom)
                    bottom.visibility = View.GONE
                }
            }
        }
    }

}
