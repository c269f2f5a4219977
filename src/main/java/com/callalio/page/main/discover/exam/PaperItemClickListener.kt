/*
 * Opens feature detail for a paper item on click, after passing the click to the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class PaperItemClickListener(private val album: Album, private val adapter: KaoPaperAdapter, private val holder: BaseViewHolder, private val paperAlbum: Album) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Both ids come from paperAlbum, not from album, and the context comes from the adapter.
        FeatureDetailActivity.start(adapter.adapterContext,paperAlbum.albumId,paperAlbum.stageId)
    }
}
