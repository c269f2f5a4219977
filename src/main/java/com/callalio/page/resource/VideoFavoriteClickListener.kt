/*
 * Routes a favorite-button tap on the video resource screen. Guests open the mobile login screen.
 * Logged-in users with loaded document info get submitCollect when hasCollected is true, or
 * loadCollect otherwise, with one CollectPostBody built from softId and stageId.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CollectPostBody
import com.callalio.page.login.LoginByMobileActivity

internal class VideoFavoriteClickListener(private val activity: ResourceVideoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (ZxxkApplication.isLogin()) {
            activity.let {
                // Returns before the document info loads, so documentInfoBean is not read while it
                // is null.
                if (it.documentInfoBeanOrNull == null) {
                    return
                }
                if (it.documentInfoBean.hasCollected) {
                    it.resourceViewModel.submitCollect(CollectPostBody(it.softId, 1, it.softId, 1, it.stageId))
                } else {
                    it.resourceViewModel.loadCollect(CollectPostBody(it.softId, 1, it.softId, 1, it.stageId))
                }
            }
        } else {
            LoginByMobileActivity.start(activity)
        }
    }

}
