/*
 * Opens feature detail for a hot group entry on click, starting from the adapter's context after
 * passing the click to the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class HotGroupPaperClickListener(
    private val album: Album,
    private val hotGroupAdapter: BaseQuickAdapter<Album, BaseViewHolder>,
    private val holder: BaseViewHolder,
    private val hotAlbum: Album
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The album id is taken from hotAlbum but the stage id from album, so the caller must
        // supply both.
        FeatureDetailActivity.start(hotGroupAdapter.adapterContext,hotAlbum.albumId,album.stageId)
    }
}
