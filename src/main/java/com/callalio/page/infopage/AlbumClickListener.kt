/*
 * Opens the detail screen for a tapped album: after recording the click with the autotrack helper,
 * it starts FeatureDetailActivity with clickedAlbum's id and stage id, using the owning adapter
 * item's context.
 */
package com.callalio.page.infopage

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Album
import com.callalio.page.setresource.FeatureDetailActivity

internal class AlbumClickListener(private val album: Album, private val owner: SchoolInfoPageActivity.PaperAdapterItem, private val viewHolder: BaseViewHolder, private val clickedAlbum: Album) : View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v)

        val context = owner.context

        FeatureDetailActivity.start(context, clickedAlbum.albumId, clickedAlbum.stageId)

    }
}
