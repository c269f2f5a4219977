/*
 * Shows the download records from the local database whose files have finished downloading.
 * onResume reloads every record, newest first, into resourceList. postNotifyDataChanged then
 * filters the completed ones into downloads, which the adapter holds. It also updates the count
 * label and refreshes the list. A local broadcast receiver is registered in loadData and
 * unregistered in onDestroy. It refilters on the connect action and only relabels the count on the
 * remove action.
 */
package com.callalio.page.main.mine.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import app.model2.ArticleRecord
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.util.b.DownloadFileUtil
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.activity_all_download.*

class AllDownloadActivity : BaseActivity() {

    // Unfiltered copy of every stored record, in creation-time descending order; refilled on each
    // onResume.
    private val resourceList: MutableList<ArticleRecord> = mutableListOf()
    // The adapter is built with this same list, so it is cleared and refilled in place rather than
    // reassigned.
    private var downloads = mutableListOf<ArticleRecord>()
    private val resourceAdapter by lazy { DownloadListAdapter(downloads, false, 0) }

    override fun getContentLayoutId(): Int = R.layout.activity_all_download

    override fun initListeners() {
        batch_delete_TV.setOnClickListener(OpenAllDownloadListener(this))
    }

    override fun loadData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT")
            addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE")
        })
    }

    override fun initData() {
        resource_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        resource_recycler.adapter = resourceAdapter
    }

    // Rebuilds downloads from resourceList, so resourceList must already be loaded; calling it
    // before onResume leaves an empty list.
    fun postNotifyDataChanged() {
        downloads.clear()
        var count = 0

        // Keep only the records whose file has finished downloading
        resourceList.forEach {
            // key is force-unwrapped, so a record with a null key throws here; the key is narrowed
            // to Int for the status lookup.
            val state = DownloadFileUtil.getStatus(it.key!!.toInt(), it.filePath)
            if (DownloadFileUtil.isCompleted(state)) {
                downloads.add(it)
                count++
            }
        }
        num_TV?.text = "共${count}份"
        // runOnUiThread runs the refresh at once when already on the main thread, otherwise posts
        // it there.
        resourceAdapter.apply { runOnUiThread(Runnable { notifyDataSetChanged() }) }
    }

    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT" -> {
                        postNotifyDataChanged()
                    }
                    "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE" -> {
                        // No refiltering or list refresh here; the label just reflects whatever
                        // downloads currently holds.
                        num_TV?.text = "共${downloads.size}份"
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resourceList.apply {
            clear()
            addAll(ZxxkApplication.instance.daoSession.downloadFileEntityDao
                .queryBuilder()
                .orderDesc(DownloadFileEntityDao.Properties.CreatTime)
                .list())
            // Runs after every resume, so returning to the screen always re-reads the database and
            // re-checks each file's status.
            postNotifyDataChanged()
        }
    }
}
