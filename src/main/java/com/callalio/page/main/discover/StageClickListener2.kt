package com.callalio.page.main.discover

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserSettingBean
import com.callalio.page.main.discover.exam.KaoContentsActivity

/**
 * 描述：考哪儿学段点击
 */
internal class StageClickListener2(private val bean: UserSettingBean?, private val view: View) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // bean must be non-null by the time of the click, because !! throws otherwise.
        KaoContentsActivity.start(view.context, bean!!.stageId)
    }
}
