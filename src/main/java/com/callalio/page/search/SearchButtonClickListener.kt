/*
 * Opens the resource search screen with the fragment's keyword, narrowing the search by channel or
 * by school when the fragment has one.
 */
package com.callalio.page.search

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.resource.ResourceSearchActivity

//更多资源搜索点击后启动原来的搜索activity
internal class SearchButtonClickListener(val owner: SearchResourceFragment) :
    View.OnClickListener {
    override fun onClick(it: View) {
        DataAutoTrackHelper.trackViewOnClick(it)
        // A fragment with no context has nothing to start an activity from, so the tap is dropped.
        val context = owner.context ?: return
        // Channel wins: when both channelId and schoolId are positive, only the provider extras
        // are sent.
        if (owner.channelId > 0) {
            ResourceSearchActivity.start(
                context, Intent().putExtra("keyword", owner.keyword),
                hashMapOf(Pair("providerId", "${owner.channelId}"),
                        Pair("provider", owner.userName)), 3
            )
        } else if (owner.schoolId > 0) {
            ResourceSearchActivity.start(
                context, Intent().putExtra("keyword", owner.keyword),
                hashMapOf(Pair("schoolId", "${owner.schoolId}"),
                        Pair("schoolName", owner.userName)), 3
            )
        } else {
            ResourceSearchActivity.start(context, owner.keyword, 3)
        }
    }
}
