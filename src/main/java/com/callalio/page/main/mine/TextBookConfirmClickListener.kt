/*
 * Confirms the textbook choice in MineTextBookActivity once department, subject and textbook are
 * all chosen. For a logged-in user, only the ids are sent to the server through the user view
 * model. For a guest, the full choice with names is cached locally as JSON and announced by a
 * local broadcast. It is then returned to the caller as RESULT_OK before the activity closes.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.TextBookBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.util.showToast

/*
 *   desc   :确认选择课本
 */
internal class TextBookConfirmClickListener(private val activity: MineTextBookActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Any id of 0 or less counts as unchosen, so a toast is shown and nothing is saved.
        if (activity.selectedDepartmentId <= 0 || activity.selectedSubjectId <= 0 || activity.selectedTextBookId <= 0) {
            activity.showToast("请先选择课本")
            return
        }

        if (ZxxkApplication.isLogin()) {
            // 已登录
            activity.userSettingBean = UserSettingBean(stageId = activity.selectedDepartmentId, subjectId = activity.selectedSubjectId, textBookId = activity.selectedTextBookId)
            // Nothing more happens on this path, and the activity stays open after the request.
            activity.userViewModel.requestSaveUserSetting(activity.userSettingBean)
        } else {
            // 未登录
            activity.userSettingBean = UserSettingBean(activity.selectedDepartmentId,
                    activity.selectedSubjectId, activity.selectedTextBookId, activity.selectedDepartmentName,
                    activity.selectedSubjectName, TextBookBean(activity.selectedTextBookId, activity.selectedTextBookName,
                    activity.selectedVersionId, activity.selectedVersionName))

            // The cache key and broadcast action match those used after a server save in
            // UserSettingSaveObserver, so receivers see both paths alike.
            CacheUtils.putString("user_setting",
                    JsonUtil.toJson(activity.userSettingBean, UserSettingUpdateTypeToken().type))

            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET"))

            val intent1 = Intent()
            intent1.putExtra("stageId", activity.selectedDepartmentId)
            intent1.putExtra("stageName", activity.selectedDepartmentName)
            intent1.putExtra("subjectId", activity.selectedSubjectId)
            intent1.putExtra("subjectName", activity.selectedSubjectName)
            activity.setResult(Activity.RESULT_OK, intent1)

            activity.finish()
        }
    }
}
