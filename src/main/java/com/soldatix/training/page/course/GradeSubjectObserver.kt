package com.soldatix.training.page.course

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.soldatix.training.bean.GradeSubjectBean
import com.soldatix.training.bean.TrainingBaseBean

/**
 * Keeps the grades (each with its subjects) and every subject once, for the filter's grade and
 * subject rows.
 */
class GradeSubjectObserver(private val activity: TrainingCourseListActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<List<GradeSubjectBean>>>> {
    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<List<GradeSubjectBean>>>) {
        if (!bean.isSuccess) return
        val grades = bean.data?.data ?: return
        activity.allGradeList.clear()
        activity.allGradeList.addAll(grades)
        activity.allSubjectList.clear()
        activity.allSubjectList.addAll(grades.flatMap { it.list ?: emptyList() }.distinctBy { it.id })
    }
}
