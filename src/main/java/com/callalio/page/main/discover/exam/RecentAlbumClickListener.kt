/*
 * Click listener that records the click for tracking and opens FeatureDetailActivity for the bound
 * album.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class RecentAlbumClickListener(
    private val album: Album,
    private val shortcutAdapter: PrimaryAllShortcutAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    /**
     * The shortcut adapter supplies the context; album id and stage id identify what the detail
     * page shows.
     */
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        FeatureDetailActivity.start(shortcutAdapter.adapterContext, album.albumId, album.stageId)
    }
}
