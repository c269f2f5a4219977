/*
 * Reports the click, then shows an ImagePagerDialog built from the master's picture and 0, through
 * the observer's activity fragment manager under the tag "0".
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.MasterInfo
import com.callalio.page.common.ImagePagerDialog

class MasterPicClickListener(
    private val masterInfo: MasterInfo,
    private val observer: SchoolPageObserver<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ImagePagerDialog(masterInfo.pic, 0).apply {
            show(observer.activity.supportFragmentManager, 0.toString())
        }
    }
}
