/*
 * Refreshes the given adapter when run, usually posted to a thread.
 */
package com.callalio.page.main.mine.download

class BatchAdapterRefreshRunnable(private val adapter: DownloadListAdapter):Runnable {
    override fun run() {
        this.adapter.notifyDataSetChanged()
    }
}
