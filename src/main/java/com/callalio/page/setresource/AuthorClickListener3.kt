/*
 * Opens the album list filtered to the current feature's author and excludes the feature's own
 * album, after reporting the click to tracking.
 */
package com.callalio.page.setresource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AuthorClickListener3(private val fragment: FeatureBriefFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        fragment.context?.let {
            // Nothing happens when the fragment is detached (no context) or when the feature has
            // no author.
            fragment.featureInfoBean.author?.let { authorInfo ->
                FeatureListActivity.start(
                    it,
                    mapOf(
                        "albumTypeName" to "专辑",
                        "excludeAlbumIds" to fragment.featureInfoBean.albumId.toString(),
                        "providerId" to authorInfo.userId.toString(),
                        "provider" to authorInfo.userName
                    )
                )
            }
        }
    }
}
