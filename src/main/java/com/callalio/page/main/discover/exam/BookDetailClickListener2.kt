/*
 * Click handler on the book detail screen that logs the tap with the autotrack helper, then opens
 * the share dialog with the activity's shareInfoBean.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.ShareHelper

internal class BookDetailClickListener2 constructor(private val activity: BookDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        DataAutoTrackHelper.trackViewOnClick(v)


        ShareHelper.showShareDialog(activity, activity.shareInfoBean)
    }

}
