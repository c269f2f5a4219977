/*
 * When the server confirms a settings change, saves the activity's settings as JSON under
 * user_setting, broadcasts the change locally, then closes the activity; a failure or false result
 * leaves it open with nothing saved.
 */
package com.callalio.page.main.mine

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

internal class UserSettingObserver(private val activity: MinePreferenceActivity) : Observer<RetrofitBaseBean<Boolean>> {

    override fun onChanged(t: RetrofitBaseBean<Boolean>) {
        if (t.isSuccess && t.data == true) {

            CacheUtils.putString("user_setting", JsonUtil.toJson(activity.userSetting, UserSettingTypeToken4().type))
            LocalBroadcastManager.getInstance(activity).also {
                it.sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET"))
            }
            activity.finish()
        }
    }
}
