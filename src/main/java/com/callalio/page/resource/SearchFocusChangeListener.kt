/*
 * When the search box gains focus, the filter dialog is hidden and any showing grade, department
 * or version popup of ResourceSearchActivity is dismissed. A popup is skipped when it is null or
 * when the activity is finishing. Losing focus does nothing.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.PopupWindow

internal class SearchFocusChangeListener(private val activity: ResourceSearchActivity): View.OnFocusChangeListener{
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.filterDialog.hideDialog()
            val popupDepartment: PopupWindow? =
                activity.gradePopupWindow
            if (popupDepartment != null && !activity.isFinishing) {
                if (popupDepartment.isShowing) {
                    popupDepartment.dismiss()
                }
            }

            // 收起学科弹窗
            val popupStage: PopupWindow? = activity.departmentPopupWindow
            if (popupStage != null && !activity.isFinishing) {
                if (popupStage.isShowing) {
                    popupStage.dismiss()
                }
            }

            val versionPopupWindow: PopupWindow? =
                activity.versionPopupWindow
            if (versionPopupWindow != null && !activity.isFinishing) {
                if (versionPopupWindow.isShowing) {
                    versionPopupWindow.dismiss()
                }
            }
        }
    }
}
