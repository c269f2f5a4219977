/*
 * Fills MineBeanActivity's newbie and weekly task lists from a successful task response and
 * notifies both adapters. Both lists are cleared first, so a response missing either group leaves
 * that group empty rather than stale.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.TaskListBean

internal class TaskListObserver(private val activity: MineBeanActivity) : Observer<RetrofitBaseBean<TaskListBean>> {

    override fun onChanged(t: RetrofitBaseBean<TaskListBean>) {
        if (t.isSuccess) {
            t.data?.let { data ->
                activity.newTaskList.clear()
                activity.weekTaskList.clear()
                // A null group and an empty one are treated alike by the == true check.
                if (data.newbieTask?.isNotEmpty() == true) {
                    activity.newTaskList.addAll(data.newbieTask)
                }
                // 新手任务状态全部为3时隐藏新手任务栏
                if (activity.newTaskList.all { it.status == 3 }) {
                    activity.findViewById<LinearLayout>(R.id.task_new_layput).visibility = View.GONE
                } else {
                    activity.findViewById<LinearLayout>(R.id.task_new_layput).visibility = View.VISIBLE
                }

                if (data.weekTask?.isNotEmpty() == true) {
                    activity.weekTaskList.addAll(data.weekTask)
                }
                activity.newTaskAdapter.notifyDataSetChanged()
                activity.weekTaskAdapter.notifyDataSetChanged()
            }
        }
    }
}
