/*
 * Records the click with the auto-track helper, then opens FeatureDetailActivity for this album
 * within a stage, using the adapter's context.
 */
package com.callalio.page.main.discover.exam

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class AlbumFeatureClickListener(
    val stageAlbum: Album,
    val adapter: KaoLimitAdapter,
    val holder: BaseViewHolder,
    val album: Album
) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The album id comes from album, while the stage id comes from the separate stageAlbum
        // object.
        FeatureDetailActivity.start(adapter.adapterContext, album.albumId, stageAlbum.stageId)
    }

}
