/*
 * Posts a list-adapter refresh as a Runnable, for example onto the UI thread.
 */
package com.callalio.page.main.mine.download

class AdapterRefreshRunnable(private val adapter: DownloadListAdapter):Runnable {
    override fun run() {
        this.adapter.notifyDataSetChanged()
    }
}
