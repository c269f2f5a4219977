/*
 * Click handler that opens the invite-friend page in a title-less web activity. It appends
 * os=ANDROID and the current training token as query parameters.
 */
package com.soldatix.training.page.home

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.other.TrainingInviteWebHandle
import com.soldatix.training.util.AppConfig
import com.callalio.base.ZxxkApplication
import com.callalio.page.webview.WebSiteNoTitleActivity

internal class InviteClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // Nothing happens when the fragment has no context. The token is concatenated directly
        // into the URL string.
        fragment.context?.let { context -> WebSiteNoTitleActivity.start(context, AppConfig.INVITE_FRIEND_URL+"?os=ANDROID&token="+ZxxkApplication.trainToken(), TrainingInviteWebHandle()) }
    }
}
