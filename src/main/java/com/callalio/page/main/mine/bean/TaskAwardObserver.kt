/*
 * Handles a claimed task award. On success with data, it animates the bean icon, adds the awarded
 * beans to the shown count, shows the award description as a toast and reloads the task list.
 */
package com.callalio.page.main.mine.bean

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.robinhood.ticker.TickerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.TaskGetAward
import com.callalio.util.ToastHelper

internal class TaskAwardObserver(private val activity: MineBeanActivity) : Observer<RetrofitBaseBean<TaskGetAward>> {
    override fun onChanged(bean: RetrofitBaseBean<TaskGetAward>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.findViewById<ImageView>(R.id.bean_aty_IV).startAnimation(activity.animation)
                // As with sign-in results, the count is parsed from the TickerView text, which
                // must hold an integer.
                activity.findViewById<TickerView>(R.id.bean_aty_num).text =
                        (activity.findViewById<TickerView>(R.id.bean_aty_num).text.toString().toInt() + it.bean).toString()
                ToastHelper.showToast(activity, it.desc)
                activity.userViewModel.requestTaskList()
            }
        }
    }
}
