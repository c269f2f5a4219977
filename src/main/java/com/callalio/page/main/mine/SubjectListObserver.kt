/*
 * Fills MineTextBookActivity's subject list from a result, marks the subject whose id equals
 * selectedSubjectId, refreshes the adapter and scrolls that subject into view. Failed results and
 * null data change nothing.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean

class SubjectListObserver(private val activity: MineTextBookActivity):Observer<RetrofitBaseBean<List<SubjectBean>>> {

    override fun onChanged(t: RetrofitBaseBean<List<SubjectBean>>) {
        if(t.isSuccess) {
            t.data?.let {
                // Stays 0 when no subject matches, so the list then scrolls to its top.
                var subjectSelectPosition = 0
                activity.subjectsList.clear()
                activity.subjectsList.addAll(it)
                activity.subjectsList.forEach {subjectBean ->
                    subjectBean.isSelected = subjectBean.id == activity.selectedSubjectId
                    if(subjectBean.id == activity.selectedSubjectId) {
                        subjectSelectPosition = activity.subjectsList.indexOf(subjectBean)
                    }
                }
                activity.subjectAdapter.notifyDataSetChanged()
                (activity.findViewById<RecyclerView>(R.id.subject_recycler).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(subjectSelectPosition, 0)
            }
        }
    }
}
