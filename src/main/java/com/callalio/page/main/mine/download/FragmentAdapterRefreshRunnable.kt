/*
 * Refreshes the fragment's adapter; the fragment posts it through runOnUiThread.
 */
package com.callalio.page.main.mine.download

class FragmentAdapterRefreshRunnable(private val adapter: DownloadListAdapter):Runnable {
    override fun run() {
        this.adapter.notifyDataSetChanged()
    }
}
