/*
 * Routes a tap on a task row by its status: status 1 opens a screen chosen by task type, status 2
 * claims the task award by id through the activity's view model, and any other status does
 * nothing.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.TaskList
import com.callalio.page.main.mine.MineTextBookActivity
import com.callalio.page.resource.ResourceSearchActivity

class TaskClickListener(
    private val task: TaskList,
    private val adapter: MineBeanActivity.TaskAdapter,
    private val helper: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        when (task.status) {
            1 -> {
                when (task.type) {
                    // Types 1 and 2 both open resource search, and any type other than 1, 2 or 3
                    // does nothing.
                    1, 2 -> {
                        ResourceSearchActivity.start(adapter.getAdapterContext(), null, emptyMap(), 1)
                    }
                    3 -> {
                        (adapter.getAdapterContext() as MineBeanActivity).startActivity(
                            Intent(
                                adapter.getAdapterContext(),
                                MineTextBookActivity::class.java
                            )
                        )
                    }
                }
            }
            2 -> {
                (adapter.getAdapterContext() as MineBeanActivity).userViewModel.requestTaskAward(task.id)
            }
        }
    }
}
