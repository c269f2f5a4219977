/*
 * Save button handler for the preference screen. It requires both a stage and a subject to be
 * chosen, builds a user setting from the activity's current picks and asks the view model to save
 * it.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.util.showToast

internal class SavePreferenceClickListener(private val activity: MinePreferenceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Ids of 0 or less count as not chosen; the textbook id is not checked, so 0 can be saved.
        if (activity.stageId > 0 && activity.subjectId > 0) {
            val textBookId = activity.textBookId
            // The setting is stored on the activity before the save request is made.
            activity.userSetting = UserSettingBean(
                activity.stageId,
                activity.subjectId,
                textBookId,
                activity.stageName,
                activity.subjectName
            )
            activity.userViewModel.requestSaveUserSetting(activity.userSetting)
        } else {
            activity.showToast("请选择学段学科")
        }
    }

}
