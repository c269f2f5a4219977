/*
 * Wraps a full notifyDataSetChanged on the given adapter so it can be posted or scheduled.
 */
package com.callalio.page.main.mine.download

/**
 * 该Runnable用来刷新Adapter
 */
internal class RefreshRunnable(private val adapter: DownloadListAdapter) : Runnable {

    override fun run() {
        adapter.notifyDataSetChanged()
    }

}
