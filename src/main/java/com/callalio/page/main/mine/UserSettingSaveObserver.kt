/*
 * Finishes a server-side textbook save for MineTextBookActivity. When the response succeeds with
 * data, the returned settings are cached as JSON and a settings-changed local broadcast is sent.
 * The chosen stage and subject then go back to the caller as RESULT_OK before the activity closes.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

/*
 *   desc   :保存原有课本后观察
 */
internal class UserSettingSaveObserver(private val activity: MineTextBookActivity) : Observer<RetrofitBaseBean<UserSettingBean>> {

    override fun onChanged(userSettingBeanRetrofitBaseBean: RetrofitBaseBean<UserSettingBean>?) {
        // A failed response or null data leaves the activity open, with nothing cached.
        if (userSettingBeanRetrofitBaseBean!!.isSuccess && userSettingBeanRetrofitBaseBean.data != null) {
            CacheUtils.putString("user_setting",
                    JsonUtil.toJson(userSettingBeanRetrofitBaseBean.data, UserSettingTypeToken2().type))

            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET"))

            // The stage and subject come from the activity's selections, not from the data the
            // server returned.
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
