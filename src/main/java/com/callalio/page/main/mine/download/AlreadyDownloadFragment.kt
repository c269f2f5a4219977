/*
 * Shows the downloads whose files have finished. On resume, or when the page becomes visible, it
 * reloads every stored download record from the database, newest first, into resourceList.
 * postNotifyDataChanged then keeps only the completed records in downloads, which backs the list
 * adapter, and updates two count labels. Local broadcasts trigger either a full refilter (connect)
 * or a label-only update (remove); they are registered in loadData and unregistered in onDestroy.
 * A second list shows setResourceList, and click listeners open the all-downloads, batch-delete
 * and batch-download screens.
 */
package com.callalio.page.main.mine.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import app.model2.ArticleRecord
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.page.resource.SetResourceAdapter
import com.callalio.util.b.DownloadFileUtil
import com.callalio.view.HeaderSpacingDecoration

class AlreadyDownloadFragment : BaseFragment() {

    /**
     * Filtered, completed records. The adapter holds this same list object, so it is cleared and
     * refilled in place and never replaced.
     */
    private var downloads = mutableListOf<ArticleRecord>()
    private val resourceAdapter by lazy {
        DownloadListAdapter(downloads, false, 0)
    }

    /**
     * Every stored record, newest first, before filtering. It is replaced from the database on
     * each resume and each time the page becomes visible.
     */
    private val resourceList = mutableListOf<ArticleRecord>()

    /**
     * Public so BatchItemClickListener can check a clicked position against its size before
     * opening the batch-download screen.
     */
    var setResourceList = mutableListOf<String>()

    private val setResourceAdapter by lazy { SetResourceAdapter(setResourceList) }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_already_download
    }

    companion object {
        fun newInstance(): AlreadyDownloadFragment {
            return AlreadyDownloadFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Lazy, so the instance registered in loadData is the same one onDestroy unregisters.
     */
    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (it.action) {
                        "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT" -> {
                            // A connect event reruns the full filter over the already loaded
                            // resourceList, without reading the database again.
                            postNotifyDataChanged()
                        }
                        "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE" -> {
                            // A remove event only relabels the total from the current downloads
                            // size. It neither refilters nor touches the "view all" label.
                            view?.findViewById<TextView>(R.id.num_TV)?.text =
                                "共" + downloads.size + "份"

                        }
                    }
                }
            }
        }
    }

    override fun loadData() {
        context?.let {
            // Registered on the application context's local manager; onDestroy must unregister
            // from that same manager.
            LocalBroadcastManager.getInstance(it.applicationContext).apply {
                IntentFilter().let { intentFilter ->
                    intentFilter.addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT")
                    intentFilter.addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE")
                    registerReceiver(receiver, intentFilter)
                }
            }
        }
    }
//我的下载
    fun postNotifyDataChanged() {
        // Example: resourceList holds 5 records and 3 of them report a completed status, so
        // downloads ends with those 3 in the same newest-first order and both labels show 3.
        downloads.clear()
        var count = 0
        for (download in resourceList) {
            if (DownloadFileUtil.isCompleted(
                    DownloadFileUtil.getStatus(download.key.toInt(),download.filePath))
            ) {
                downloads.add(download)
                count++
            }
        }
        // view?. turns the label updates into no-ops when no view exists yet, for example if
        // setUserVisibleHint fires before the view is created.
        view?.findViewById<TextView>(R.id.all_download_TV)?.text = "查看全部" + count + "份"
        view?.findViewById<TextView>(R.id.num_TV)?.text = "共" + count + "份"
        // The adapter refresh goes through the UI thread and is skipped entirely when the fragment
        // has no activity.
        activity?.runOnUiThread(FragmentAdapterRefreshRunnable(resourceAdapter))
    }



    override fun initData() {
        //资源试题
        requireView().findViewById<RecyclerView>(R.id.resource_recycler)
                .addItemDecoration(HeaderSpacingDecoration(1))
        requireView().findViewById<RecyclerView>(R.id.resource_recycler)
                .layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // Binding attaches the adapter to the recycler, so the empty view set below can appear
        // whenever downloads is empty.
        resourceAdapter.bindToRecyclerView(requireView().findViewById(R.id.resource_recycler))

        // The guard keeps the empty view from being inflated again if the adapter already has one.
        if (resourceAdapter.emptyView == null) {
            val emptyView = layoutInflater.inflate(R.layout.layout_guidance_strong, null).apply {
                findViewById<ImageView>(R.id.img_guidance_type).setImageDrawable(activity?.getDrawable(R.drawable.img_guidance_download))
                findViewById<TextView>(R.id.tv_guidance_hint).text =
                        activity?.getString(R.string.guidance_download_hint)
                findViewById<TextView>(R.id.tv_guidance).text =
                        activity?.getString(R.string.guidance_goto_download)
                // The guidance button broadcasts the show-discover action and finishes the host
                // activity.
                findViewById<TextView>(R.id.tv_guidance).setOnClickListener(
                        FinishToDiscoverListener(this@AlreadyDownloadFragment)
                )
            }
            resourceAdapter.emptyView = emptyView
        }

        //资源包
        requireView().findViewById<RecyclerView>(R.id.set_recycler)
                .addItemDecoration(HeaderSpacingDecoration(1))
        requireView().findViewById<RecyclerView>(R.id.set_recycler)
                .layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        //资源包
        requireView().findViewById<RecyclerView>(R.id.set_recycler)
            .adapter = setResourceAdapter
    }

    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).apply {
                // Unregisters from the same manager and receiver instance that loadData
                // registered.
                unregisterReceiver(receiver)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Clearing first makes the reload replace the old records rather than append duplicates.
        resourceList.clear()
        resourceList.addAll(ZxxkApplication.instance
                .daoSession.downloadFileEntityDao.queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list())
        postNotifyDataChanged()
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Repeats the onResume reload for visibility changes, which may arrive without a resume.
        if (isVisibleToUser){
            resourceList.clear()
            resourceList.addAll(ZxxkApplication.instance
                .daoSession.downloadFileEntityDao.queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list())
            postNotifyDataChanged()
        }
    }
    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.all_download_TV)
                .setOnClickListener(OpenAllDownloadButtonListener(this@AlreadyDownloadFragment))
        requireView().findViewById<TextView>(R.id.batch_delete_TV)
                .setOnClickListener(OpenBatchDeleteButtonListener(this@AlreadyDownloadFragment))

        // Item clicks on the set list are checked against setResourceList's size inside
        // BatchItemClickListener.
        setResourceAdapter.setOnItemClickListener(BatchItemClickListener(this@AlreadyDownloadFragment))
    }
}
