/*
 * Applies a fetched user setting to the discover fragment. It caches the setting, broadcasts a
 * change when stage, subject or textbook differ, stores the new ids and shows the back area and
 * title. On failure it hands any cached setting to requestSaveUserSetting instead.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.c.UserCache

internal class UserSettingObserver2(private val fragment: DiscoverMainFragment) : Observer<RetrofitBaseBean<UserSettingBean>> {

    override fun onChanged(it: RetrofitBaseBean<UserSettingBean>) {

        if (it.isSuccess) {
            it.data?.let {
                UserCache.saveUserSetting(it)
                // The comparison must run before the fields are overwritten below, or a change
                // would never be seen. Example: old stageId 3 and new 4 sends one broadcast, while
                // identical ids send none.
                if (fragment.stageId != it.stageId || fragment.subjectId != it.subjectId || fragment.textbookId != it.textbookId) {
                    // With no context, as on a detached fragment, the broadcast is skipped, yet
                    // the ids below are still updated.
                    fragment.context?.let {
                        LocalBroadcastManager.getInstance(it.applicationContext)
                            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET"))
                    }
                }
                fragment.stageId = it.stageId
                fragment.subjectId = it.subjectId
                fragment.textbookId = it.textbookId

                fragment.requireView().findViewById<LinearLayout>(R.id.common_toolbar_back).visibility = View.VISIBLE
                // The title joins the stage name and subject name with no separator between them.
                fragment.requireView().findViewById<TextView>(R.id.textbook_title).text = "${it.stageName}${it.subjectName}"

            }
        } else {
            // On the failure path, a cached setting is passed to the view model. If none is
            // cached, nothing happens and the view is not touched.
            UserCache.getUserSetting()?.let {
                fragment.userViewModel.requestSaveUserSetting(it)
            }
        }
    }

}
