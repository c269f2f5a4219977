/*
 * Opens the BindSchoolActivity school dialog once any region field has been chosen, and otherwise
 * shows a toast prompt.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ToastHelper

class RegionPickerClickListener(private val activity: BindSchoolActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // One non-null field of the three is enough.
        if (activity.provinceText != null || activity.cityText != null || activity.countryText != null) {
            activity.schoolDialog.show()
        } else {
            ToastHelper.showToast(activity, "请先选择地区")
        }
    }
}
