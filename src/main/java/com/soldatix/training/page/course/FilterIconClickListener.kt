package com.soldatix.training.page.course

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** Opens the filter pop-up under the tapped icon; dismissing it without confirming undoes its choices. */
class FilterIconClickListener(private val activity: TrainingCourseListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.popView == null) activity.initPopView()
        val window = activity.popupWindow ?: PopupWindow(
            activity.popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).also {
            it.setOnDismissListener { activity.rollbackFilter() }
            activity.popupWindow = it
        }
        window.showAsDropDown(v)
    }
}
