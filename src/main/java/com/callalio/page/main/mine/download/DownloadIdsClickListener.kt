/*
 * Click handler that reports the click to DataAutoTrackHelper, joins the keys of the host's
 * downloads (keys 12 and 34 become 12,34) and passes them to resourceAdapter.loadAddress. With no
 * downloads it sends nothing.
 */
package com.callalio.page.main.mine.download

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 * 上报文档数据
 */
class DownloadIdsClickListener(private val host: NowDownloadFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        val ids = mutableListOf<Long>()
        host.downloads.forEach {
            ids.add(it.key)
        }
        if (ids.isEmpty()) {
            return
        }
        host.resourceAdapter.loadAddress(ids.joinToString(","))
    }
}
