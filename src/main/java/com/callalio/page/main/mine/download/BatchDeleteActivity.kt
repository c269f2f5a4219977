/*
 * Batch-delete screen: loadData reads every download row from the DAO, newest CreatTime first,
 * into resourceList. postNotifyDataChanged then copies only the rows DownloadFileUtil reports
 * completed into downloads, the list backing resourceAdapter. A local broadcast receiver is
 * registered in loadData and unregistered in onDestroy, and it repeats that filtering whenever the
 * download-connect action arrives. setSelectedCount recounts the items flagged isVisible and
 * updates the count label, the select-all icon and selected to match.
 */
package com.callalio.page.main.mine.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import app.model2.ArticleRecord
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.util.b.DownloadFileUtil
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.activity_batch_delete.*

class BatchDeleteActivity : BaseActivity() {

    override fun getContentLayoutId() = R.layout.activity_batch_delete

    override fun initData() {
        // 状态栏占位视图高度与状态栏一致
        if (Build.VERSION.SDK_INT >= 19) {
            top_space_view.visibility = View.VISIBLE
            val layoutParams = top_space_view.layoutParams
            val resources = top_space_view.context.resources
            // The system dimen lookup returns 0 when the platform has no status_bar_height, so the
            // spacer collapses instead of failing.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            top_space_view.layoutParams = layoutParams
        }
        resource_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resource_recycler.adapter = resourceAdapter
    }

    // This is the same list instance handed to the adapter below. postNotifyDataChanged edits it
    // in place, so assigning a new list here would not reach an adapter built from the old one.
    var downloads = mutableListOf<ArticleRecord>()
    val resourceAdapter: DownloadListAdapter by lazy {
        DownloadListAdapter(downloads,true, 2)
    }
    private val resourceList = mutableListOf<ArticleRecord>()

    /**
     * 广播接收者
     */
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT" ->{
                        postNotifyDataChanged()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    fun postNotifyDataChanged() {
        // The list is rebuilt from scratch on each call, so a file that is no longer completed
        // drops out of the list.
        downloads.clear()
        resourceList.forEach {
            val downloadFile = DownloadFileUtil.getStatus(
                it.key.toInt(),
                it.filePath
            )
            if (DownloadFileUtil.isCompleted(downloadFile)) {
                downloads.add(it)
            }
        }
        resourceAdapter?.let {
            // runOnUiThread runs the refresh at once when already on the main thread and posts it
            // otherwise.
            this@BatchDeleteActivity.runOnUiThread(BatchAdapterRefreshRunnable(resourceAdapter))
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the default back handling never runs for this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    var selected = false

    override fun initListeners() {
        cancel_TV.setOnClickListener(BatchDeleteBackListener(this))

        select_IV.setOnClickListener(SelectAllListener(this))

        next_step.setOnClickListener(DeleteSelectedListener(this))
    }

    override fun loadData() {
        // addAll appends, so calling loadData again would list every row twice.
        resourceList.addAll(ZxxkApplication.instance.daoSession.downloadFileEntityDao.queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list())
        postNotifyDataChanged()
        // The receiver is registered after the first refresh, and onDestroy must unregister this
        // same lazy instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,IntentFilter().apply {
            addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT")
        })
    }

    fun setSelectedCount(allSelected: Boolean) {
        // Example: three downloads with two flagged isVisible give count 2 and a visible label,
        // while a count of 0 hides the label.
        val count = downloads.count { it.isVisible }
        select_num_TV?.text = "已选择${count}份"
        if (count > 0) {
            select_num_TV.visibility = View.VISIBLE
        } else {
            select_num_TV.visibility = View.GONE
        }
        if (allSelected) {
            // selected starts true and turns false on any unflagged item; return@forEach only
            // skips to the next item. With an empty list it stays true, so the selected icon
            // shows.
            selected = true
            downloads.forEach {
                if (!it.isVisible) {
                    selected = false
                    return@forEach
                }
            }
            if (selected) {
                select_IV.setImageResource(R.drawable.icon_selected)
            } else {
                select_IV.setImageResource(R.drawable.icon_not_selected)
            }
        }else{
            selected = false
            select_IV.setImageResource(R.drawable.icon_not_selected)
        }
    }
}
