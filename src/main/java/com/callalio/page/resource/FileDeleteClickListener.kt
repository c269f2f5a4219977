/*
 * Click handler that deletes a downloaded file from disk, removes its row from OldDownloadAdapter
 * at the holder's current position, and then runs the adapter's delete callback.
 */
package com.callalio.page.resource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import java.io.File

/** 删除文件点击监听 */
class FileDeleteClickListener(private val adapter: OldDownloadAdapter,
                              private val holder: BaseViewHolder,
                              private val file: File): View.OnClickListener {
    override fun onClick(view: View) {
        // autotrace-function：删除文件
        DataAutoTrackHelper.trackViewOnClick(view)
        File(file.absolutePath).delete()
        // The data removal and notifyItemRemoved both use layoutPosition, so both steps must run
        // before the callback.
        adapter.data.removeAt(holder.layoutPosition)
        adapter.notifyItemRemoved(holder.layoutPosition)
        adapter.deleteCallBack.invoke()
    }
}
