package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView
import com.soldatix.client.R

/**
 * The sort tabs (newest, hottest, price): the tapped one is highlighted and the list reloads
 * from page 1 in its order. Tapping the current order does nothing.
 */
class SortTabClickListener(private val activity: TrainingCourseListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val orderName = when (v.id) {
            R.id.t_tv_hot -> TrainingCourseListActivity.KEY_LEARN_COUNT
            R.id.t_tv_price -> TrainingCourseListActivity.KEY_PRICE
            else -> TrainingCourseListActivity.KEY_CREATE_TIME
        }
        if (orderName == activity.searchOrderName) return
        activity.searchOrderName = orderName
        for (id in intArrayOf(R.id.t_tv_newest, R.id.t_tv_hot, R.id.t_tv_price)) {
            activity.findViewById<TextView>(id).setTextColor(
                activity.resources.getColor(if (id == v.id) R.color.c_ff6b00 else R.color.common66)
            )
        }
        activity.pageIndex = 1
        activity.loadCourseList()
    }
}
