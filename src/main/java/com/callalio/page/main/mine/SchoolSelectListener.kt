/*
 * Connects the school list dialog to BindSchoolActivity's paging and filter fields: each action
 * adjusts schoolIndex, schoolLevel or schoolName before reloading through getSchoolList.
 */
package com.callalio.page.main.mine

import android.widget.TextView
import com.soldatix.client.R
import com.callalio.page.common.SchoolListListener

class SchoolSelectListener(private val activity: BindSchoolActivity) : SchoolListListener {
    override fun onItemClick(school: String) {
        activity.apply {
            // Looks up the id by name; with no match schoolId becomes null, and with duplicate
            // names the first match wins.
            schoolId = schoolList.firstOrNull { it.schoolName == school }?.schoolId
            findViewById<TextView>(R.id.school_tv).text = school
            schoolDialog.dismiss()
        }
    }

    override fun onRefresh() {
        activity.apply {
            schoolIndex = 1
            getSchoolList()
        }
    }

    override fun onLoadMore() {
        activity.apply {
            // Moves to the next page, e.g. from 1 to 2, while the filters stay as they are.
            schoolIndex++
            getSchoolList()
        }
    }

    override fun onCancel() {
        activity.apply {
            schoolIndex = 1
            schoolLevel = ""
            schoolName = ""
            getSchoolList()
            schoolDialog.dismiss()
        }
    }

    override fun onSearch(filter: String) {
        activity.apply {
            schoolIndex = 1
            schoolLevel = "0"
            schoolName = filter
            getSchoolList()
        }
    }
}
