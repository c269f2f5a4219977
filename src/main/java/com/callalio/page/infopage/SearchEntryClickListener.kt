/*
 * Click handler for the top search bar: it tracks the click, opens user search with the current
 * page's userId and userName, then swaps in a fade transition.
 */
package com.callalio.page.infopage

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 顶部搜索栏点击事件
 */
class SearchEntryClickListener(private val activity: OrgInfoPageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        UserSearchActivity.launchByUserId(
            activity,
            activity.userPageInfo.userId,
            activity.userPageInfo.userName
        )
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
