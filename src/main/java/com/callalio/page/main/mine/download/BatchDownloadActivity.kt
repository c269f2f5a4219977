/*
 * Batch-download screen: sets the status bar spacer to the system status bar height and shows
 * resourceList in a vertical RecyclerView through a DownloadListAdapter built with false and 0. It
 * wires the toolbar back and batch-delete controls to listeners that receive this activity.
 */
package com.callalio.page.main.mine.download

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import app.model2.ArticleRecord
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.activity_batch_download.*

class BatchDownloadActivity : BaseActivity() {

    override fun getContentLayoutId() = R.layout.activity_batch_download

    override fun initData() {
        // 状态栏占位视图高度与状态栏一致
        if (Build.VERSION.SDK_INT >= 19) {
            top_space_view.visibility = View.VISIBLE
            val layoutParams = top_space_view.layoutParams
            val resources = top_space_view.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // The height falls back to 0 when the system has no status_bar_height dimen,
            // collapsing the spacer.
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            top_space_view.layoutParams = layoutParams
        }
        resource_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_recycler.adapter = resourceAdapter
    }

    private var resourceList = mutableListOf<ArticleRecord>()
    // The adapter is built lazily on its first access in initData, over the same list instance
    // that resourceList holds.
    private val resourceAdapter: DownloadListAdapter by lazy {
        DownloadListAdapter(resourceList, false, 0)
    }

    override fun loadData() {

    }

    override fun initListeners() {
        common_toolbar_back.setOnClickListener(BatchDownloadBackListener(this))

        batch_delete_TV.setOnClickListener(BatchDownloadDeleteListener(this))
    }
}
