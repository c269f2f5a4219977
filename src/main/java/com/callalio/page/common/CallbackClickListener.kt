/*
 * Reports the tapped pager image to the tracking helper, then runs the adapter's callback, which
 * ImagePagerDialog uses to dismiss itself.
 */
package com.callalio.page.common

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class CallbackClickListener(private val adapter: ImagePagerAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        adapter.dialogClickCallBack.invoke()
    }
}
