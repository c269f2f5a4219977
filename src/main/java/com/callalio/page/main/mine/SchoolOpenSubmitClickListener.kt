/*
 * Validates the code before submitting. Anything other than exactly six characters, such as 12345,
 * shows a toast and stops. Otherwise loading is shown and location starts if permission is held.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ToastHelper

class SchoolOpenSubmitClickListener(private val activity: MineSchoolOpenActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.code.isNullOrEmpty() || activity.code.length != 6) {
            ToastHelper.showToast(activity, "请输入学校开通码")
            return
        }
        activity.showLoading()
        activity.startLocationIfHasPermission()
    }
}
