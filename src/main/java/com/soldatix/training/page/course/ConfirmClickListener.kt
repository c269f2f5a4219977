package com.soldatix.training.page.course

import android.view.View

/** The filter pop-up's confirm button: its choices become the search and the pop-up closes. */
class ConfirmClickListener(private val activity: TrainingCourseListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.confirmFilter()
        activity.popupWindow?.dismiss()
    }
}
