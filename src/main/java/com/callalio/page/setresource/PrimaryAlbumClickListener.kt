/*
 * Opens the feature detail page for the clicked album, after reporting the click to tracking. The
 * stage id is taken from the separate stageAlbum, not from the clicked album.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album

internal class PrimaryAlbumClickListener(
    private val album: Album,
    private val adapter: PrimaryAlbumAdapter,
    private val holder: BaseViewHolder,
    private val stageAlbum: Album
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // The adapter supplies the Context used to start the activity.
        FeatureDetailActivity.start(adapter.adapterContext, album.albumId, stageAlbum.stageId)
    }
}
