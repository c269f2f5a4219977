/*
 * Records the tap and sends the sign-in request through the view model of the observer's activity.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class SignClickListener(private val owner: SignInfoObserver) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.activity.userViewModel.requestSignResult()
    }
}
