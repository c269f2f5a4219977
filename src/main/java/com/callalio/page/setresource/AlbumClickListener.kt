/*
 * Click handler for an album row that records the click for tracking and then opens the feature
 * detail screen for that album.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album

internal class AlbumClickListener(
    private val album: Album,
    private val adapter: AlbumAdapter,
    private val holder: BaseViewHolder,
    private val stageAlbum: Album
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The album id comes from album, but the stage id comes from stageAlbum, which is passed
        // in separately.
        FeatureDetailActivity.start(adapter.adapterContext,album.albumId,stageAlbum.stageId)
    }
}
