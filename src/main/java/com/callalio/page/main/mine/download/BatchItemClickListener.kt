/*
 * Opens the batch-download screen when an item in the fragment's set list is clicked.
 */
package com.callalio.page.main.mine.download

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BatchItemClickListener(private val fragment: AlreadyDownloadFragment):BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position must be inside setResourceList; otherwise nothing happens. The screen opens
        // only while the fragment has a context.
        if (fragment.setResourceList.size > position) {
            fragment.context?.let {
                fragment.startActivity(Intent(fragment.context,BatchDownloadActivity::class.java))
            }
            return
        }
    }
}
