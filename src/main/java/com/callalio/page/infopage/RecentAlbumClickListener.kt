/*
 * Opens the detail page for one recent album on click, passing the album's albumId and stageId to
 * FeatureDetailActivity.
 */
package com.callalio.page.infopage

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.AlbumInfoBean
import com.callalio.page.setresource.FeatureDetailActivity

internal class RecentAlbumClickListener(
    private val album: AlbumInfoBean,
    private val owner: RecentAdapterItem,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The launch context comes from the owning RecentAdapterItem rather than from the clicked
        // view.
        val context: Context = owner.context
        FeatureDetailActivity.start(context, album.albumId, album.stageId)
    }
}
