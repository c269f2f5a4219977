/*
 * Confirms the school choice on BindSchoolActivity: after tracking the click, it sends a bind
 * request through the shared view model and shows loading.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.BindSchoolBean
import com.callalio.util.ToastHelper

internal class BindSchoolConfirmClickListener(private val activity: BindSchoolActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // A schoolId of -1 means no school has been picked yet, so only a toast is shown.
        if (activity.schoolId == -1) {
            ToastHelper.showToast(activity, "请先选择学校")
            return
        }

        val bindSchoolBean = BindSchoolBean(activity.schoolId!!)
        activity.commonViewModel.requestBindSchool(bindSchoolBean)
        activity.showLoading()
    }
}
