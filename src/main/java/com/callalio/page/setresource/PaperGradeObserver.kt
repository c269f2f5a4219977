/*
 * Turns a grade list result into selectable entries on PaperListActivity and matches them against
 * the activity's preset gradeId when one is set. A matching entry sets selectedGradeId and the
 * grade label, and every entry is appended to gradesList. Once the list is built, the screen text
 * is refreshed.
 */
package com.callalio.page.setresource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.GradeBean
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.RetrofitBaseBean

internal class PaperGradeObserver(private val activity: PaperListActivity) : Observer<RetrofitBaseBean<List<GradeBean>>> {

    override fun onChanged(it: RetrofitBaseBean<List<GradeBean>>) {
        if (it.isSuccess) {
            it.data?.run {
                for (gradeBean in this) {
                    val bean = PopWindowSelectBean(gradeBean.name, gradeBean.id)
                    // Only a non-blank gradeId decides the selection here; for example, gradeId
                    // "3" with grades 1, 2 and 3 selects only grade 3.
                    if (activity.gradeId.isNotBlank()) {
                        bean.selected = (bean.id == activity.gradeId.toInt())
                    }
                    if (bean.selected) {
                        activity.selectedGradeId = bean.id
                        activity.findViewById<TextView>(R.id.grade_TV).text = bean.name
                        // A selected grade with id 0 shows the fixed label instead of its own
                        // name.
                        if (bean.id == 0) {
                            activity.findViewById<TextView>(R.id.grade_TV).text = "年级"
                        }
                    }
                    activity.gradesList.add(bean)
                }
                // Without a preset grade the first entry is selected. An empty gradesList selects
                // nothing.
                if (activity.gradeId.isBlank() && activity.gradesList.isNotEmpty()) {
                    activity.gradesList[0].selected = true
                }
                // Runs after the whole list and the default selection are in place, so the screen
                // reads the final state.
                activity.notifyScreenTextChange()
            }
        }
    }

}
