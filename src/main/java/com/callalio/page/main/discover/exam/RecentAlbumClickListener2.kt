/*
 * Opens feature detail for the bound album on click, taking both ids from it and using the
 * adapter's context.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class RecentAlbumClickListener2(
    private val album: Album,
    private val adapter: KaoRecentAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        FeatureDetailActivity.start(adapter.adapterContext, album.albumId, album.stageId)
    }
}
