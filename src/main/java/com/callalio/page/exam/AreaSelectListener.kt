/*
 * Handles a region chosen in the popup: a new id resets the activity to page 1 and reloads, and id
 * 0 restores the fixed label text.
 */
package com.callalio.page.exam

import android.widget.TextView
import com.soldatix.client.R
import com.callalio.view.SelectedPopupWindow

class AreaSelectListener(private val activity: ZhongkaoArticleActivity) : SelectedPopupWindow.OnChangeListener {
    override fun onSubjectSelected(id: Int, name: String) {
        if (activity.selectedProvinceId != id) {
            activity.selectedProvinceId = id
            activity.pageIndex = 1
            activity.refreshData()
            if (id==0){
                activity.findViewById<TextView>(R.id.province_TV).text="地区"
            }
        } else {
            // Choosing the current id again skips the reload, but id 0 still resets the label.
            if (id==0){
                activity.findViewById<TextView>(R.id.province_TV).text="地区"
            }
        }
    }
}
