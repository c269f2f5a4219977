/*
 * Click handler that tracks the click and opens KaoContentsActivity for the stage id in the user
 * settings captured when the listener was built.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.page.main.discover.exam.KaoContentsActivity

class KaoContentsClickListener2(private val setting: UserSettingBean, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The stage id is read at click time from the same settings object.
        KaoContentsActivity.start(view.context, setting.stageId)
    }
}
