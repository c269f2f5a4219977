package com.callalio.page.infopage

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.AlbumInfoBean

/**
 * The user page's recent-albums grid adapter; the album rows open their pages with its [context].
 */
abstract class RecentAdapterItem(albums: MutableList<AlbumInfoBean>) :
    BaseQuickAdapter<AlbumInfoBean, BaseViewHolder>(R.layout.item_recent_learn, albums) {
    val context: Context
        get() = mContext
}
