/*
 * Logs the tap and opens the paper home page with the stage and subject of the shared user
 * setting.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.page.main.discover.exam.PaperHomeActivity
import kotlin.jvm.internal.Ref

internal class PaperHomeClickListener(private val view: View, private val settingRef: Ref.ObjectRef<UserSettingBean>): View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The setting is read at click time, and if it is still null both ids are passed as null.
        PaperHomeActivity.start(view.context, settingRef.element?.stageId, settingRef.element?.subjectId)
    }

}
