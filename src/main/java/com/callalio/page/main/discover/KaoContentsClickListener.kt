/*
 * Click listener that tracks the click and opens KaoContentsActivity with the stage and subject
 * from a shared mutable reference, a fixed title string and the value 2.
 */
package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.page.main.discover.exam.KaoContentsActivity
import kotlin.jvm.internal.Ref

internal class KaoContentsClickListener(
    private val hostView: View,
    private val settingRef: Ref.ObjectRef<UserSettingBean>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The settings are read through settingRef when the click happens, so a UserSettingBean
        // assigned after construction is still used; if element is null, both ids go through as
        // null.
        KaoContentsActivity.start(
            hostView.context,
            settingRef.element?.stageId,
            settingRef.element?.subjectId,
            "\u6559\u8f85",
            2
        )
    }
}
