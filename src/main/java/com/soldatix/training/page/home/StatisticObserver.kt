/*
 * Fills the home page's learning statistics once the statistics request succeeds. It shows the
 * total count, the total learning time and today's learning time, with each time written as a
 * number text plus a separate unit text. Formatting and unit choice are delegated to the
 * fragment's formatDuration and getTimeUnit.
 */
package com.soldatix.training.page.home

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.MyStatisticBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean

//统计数据
internal class StatisticObserver(val fragment: HomeFragment) : Observer<RetrofitBaseBean<TrainingBaseBean<MyStatisticBean>>> {
    /**
     * requireView throws if the fragment's view is gone, so this must only fire while the view
     * exists.
     */
    override fun onChanged(t: RetrofitBaseBean<TrainingBaseBean<MyStatisticBean>>) {
        // Failed responses and a null inner bean leave the existing texts untouched.
        if (t.isSuccess) {
            t.data?.data?.let { bean ->
                fragment.requireView().findViewById<TextView>(R.id.t_tv_learning_count).text = bean.sumCount.toString()
                // Each duration is formatted by the fragment.
                fragment.requireView().findViewById<TextView>(R.id.t_tv_learning_total_duration).text = fragment.formatDuration(bean.sumLearnTime)
                // The total-time unit is chosen with "小时" as the second argument.
                fragment.requireView().findViewById<TextView>(R.id.t_tv_learning_total_duration_unit).text = fragment.getTimeUnit(bean.sumLearnTime, "小时")
                fragment.requireView().findViewById<TextView>(R.id.t_tv_learning_totay_duration).text = fragment.formatDuration(bean.todaySumLearnTime)
                // Today's unit is chosen with "分钟" as the second argument instead.
                fragment.requireView().findViewById<TextView>(R.id.t_tv_learning_totay_duration_unit).text = fragment.getTimeUnit(bean.todaySumLearnTime, "分钟")
            }
        }
    }
}
