/*
 * Starts TrainingSearchActivity from the course list activity when the search icon is tapped.
 */
package com.soldatix.training.page.course

import android.view.View
import com.soldatix.training.page.TrainingSearchActivity

/** Opens the course search. */
class SearchIconClickListener(private val activity: TrainingCourseListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        TrainingSearchActivity.start(activity)
    }
}
