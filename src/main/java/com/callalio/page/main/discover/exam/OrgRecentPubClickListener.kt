/*
 * Opens feature detail for the album bound to this listener on click, after passing the click to
 * the tracking helper.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class OrgRecentPubClickListener(
    private val album: Album,
    private val adapter: OrgRecentPubAdapter,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // Both ids come from the same album, and the context comes from the adapter, not from the
        // clicked view.
        FeatureDetailActivity.start(adapter.adapterContext, album.albumId, album.stageId)
    }
}
