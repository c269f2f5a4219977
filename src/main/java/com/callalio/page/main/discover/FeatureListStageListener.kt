/*
 * Opens the feature list, filtered by an album type chosen from the user's stage. The stage is
 * read through a shared reference at click time, so a setting that is assigned later is still
 * seen.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.page.setresource.FeatureListActivity
import kotlin.jvm.internal.Ref

internal class FeatureListStageListener(private val view: View, private val settingRef: Ref.ObjectRef<UserSettingBean>) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val context = view.context
        val intentData = LinkedHashMap<String, String>().apply {
            // Stages 3 and 4 each map to one albumTypeId. Any other stage, or a null setting,
            // sends an empty map.
            when (settingRef.element?.stageId) {
                3 -> put("albumTypeId", "2403")
                4 -> put("albumTypeId", "2402")
            }
        }
        FeatureListActivity.start(context, intentData)
    }

}
