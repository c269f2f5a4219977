/*
 * Lists the user's in-progress downloads. loadData reads every saved download record from the
 * greenDAO session into resourceList, newest first. postNotifyDataChanged then filters that master
 * list by each file's current DownloadFileUtil status into downloads, which is the list the
 * adapter shows. Two buttons either restart stalled entries in bulk or, after confirmation, remove
 * every record and broadcast the removal. A local broadcast receiver is registered in loadData and
 * unregistered in onDestroy, and onDestroy also pauses and clears all FileDownloader tasks, so
 * leaving the page halts downloads.
 */
package com.callalio.page.main.mine.download

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.liulishuo.filedownloader.FileDownloader
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.DownloadAddressBean
import app.model2.ArticleRecord
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.util.b.DownloadFileUtil
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.ResourceViewModel

class NowDownloadFragment : BaseFragment() {

    companion object {

        fun newInstance() = NowDownloadFragment().apply {
            arguments = Bundle()
        }
    }

    private val handler by lazy {
        Handler()
    }
    /**
     * Visible subset of resourceList. The adapter holds this same list instance, so it is cleared
     * and refilled in place rather than reassigned.
     */
    var downloads: MutableList<ArticleRecord> = mutableListOf()
    val resourceAdapter by lazy {
        DownloadListAdapter(downloads, true, 1, resourceViewModel)
    }
    private val resourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    /**
     * Every stored download record in query order; downloads is always rebuilt from this list.
     */
    private val resourceList: MutableList<ArticleRecord> = ArrayList()

    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Connect events re-run the full status filter. Remove events only rewrite the
                // count label from the current downloads size without filtering again, which
                // covers the broadcast this fragment sends itself after deleting everything.
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT" -> {
                        postNotifyDataChanged()
                        return
                    }
                    "com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE" -> {
                        view?.findViewById<TextView>(R.id.total_TV)
                            ?.text = "共${downloads.size}个"
                        return
                    }
                }
            }
        }
    }

    override fun getContentLayoutId() = R.layout.fragment_now_download

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.resource_recycler).addItemDecoration(HeaderSpacingDecoration(1))
        requireView().findViewById<RecyclerView>(R.id.resource_recycler).layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resourceAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.resource_recycler))
        // The empty view is built only once. Its button asks the discover page to show through an
        // app-wide local broadcast, then closes the hosting activity.
        if (resourceAdapter.emptyView == null) {
            val emptyView = layoutInflater.inflate(R.layout.layout_guidance_strong, null)
            emptyView.findViewById<ImageView>(R.id.img_guidance_type)
                .setImageDrawable(activity?.getDrawable(R.drawable.img_guidance_download))
            emptyView.findViewById<TextView>(R.id.tv_guidance_hint)
                .text = activity?.getString(R.string.guidance_download_hint)
            emptyView.findViewById<TextView>(R.id.tv_guidance).text =
                activity?.getString(R.string.guidance_goto_download)
            emptyView.findViewById<TextView>(R.id.tv_guidance).setOnClickListener {
                LocalBroadcastManager.getInstance(ZxxkApplication.instance)
                    .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_SHOW_DISCOVER"))
                activity?.finish()
            }
            resourceAdapter.emptyView = emptyView
        }
        // Both observers are bound to the fragment's lifecycle, so address results stop arriving
        // once it is destroyed.
        resourceViewModel.getDownloadAddressListLiveData.observe(this, DownloadAddressObserver<Any>(this))
        resourceViewModel.getDownloadAddressByIdLiveData.observe(this, DownloadAddressObserver2(this))
    }

    override fun onDestroy() {
        context?.also {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver)
        }
        // Adapter timers stop first, then the download utility is released, and every
        // FileDownloader task is paused and has its data cleared before the base class runs.
        resourceAdapter?.stopAllTimer()
        DownloadFileUtil.release()
        FileDownloader.getImpl().pauseAll()
        FileDownloader.getImpl().clearAllTaskData()
        super.onDestroy()
    }

    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.all_download).setOnClickListener {
            resourceList.forEach {
                // 按钮点击动态文件下载状态
                val status = DownloadFileUtil.getStatus(it.key.toInt(), it.filePath)
                // Only entries with status -1, 4 or -3 are handed to loadAddress; entries in any
                // other state are left untouched.
                if (status == -1 || status == 4 || status == -3)
                    resourceAdapter.loadAddress(it)
            }
        }
        requireView().findViewById<TextView>(R.id.all_delete).setOnClickListener {
            context?.run {
                SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .showContentText(false)
                        .setTitleText("全部删除")
                        .setContentText("全部删除下载，无法继续下载，是否确认删除？")
                        .setCancelClickListener {sd ->
                            sd.dismiss()
                        }
                        .setConfirmClickListener { sd ->
                            resourceList.forEach {
                                // Each file is removed through DownloadFileUtil before both lists
                                // are emptied, and the adapter gets the same now-empty downloads
                                // instance.
                                DownloadFileUtil.remove(it.key.toInt(), it.filePath)
                            }
                            resourceList.clear()
                            downloads.clear()
                            resourceAdapter.setNewData(downloads)
                            LocalBroadcastManager.getInstance(ZxxkApplication.instance).sendBroadcast(
                                Intent("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE")
                            )
                            sd.dismiss()
                        }
                        .show()
            }
        }
    }

    override fun loadData() {
        resourceList.clear()
        resourceList.addAll(
            ZxxkApplication.instance.daoSession.downloadFileEntityDao
                .queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list()
        )
        // The receiver is registered only after this first filter pass, so events sent before this
        // point are not seen.
        postNotifyDataChanged()
        context?.also {
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(
                receiver,
                IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_CONNECT")
                    addAction("com.callalio.action.BROADCAST_ACTION_DOWNLOAD_REMOVE")
                }
            )
        }
    }

    fun postNotifyDataChanged() {
        downloads.clear()
        resourceList.forEach {
            // only entries in these download states are listed
            when (DownloadFileUtil.getStatus(it.key.toInt(), it.filePath)) {
                // Example: three records with statuses 1, 4 and 0 give two listed entries and the
                // label 共2个. Status 4 is excluded here, and it is one of the states that
                // all_download restarts.
                1, 6, 2, 3, -2, 0 -> downloads.add(it)
            }
        }
        view?.findViewById<TextView>(R.id.total_TV)?.text = "共${downloads.size}个"
        resourceAdapter?.also {
            // Posted to the UI thread because this also runs from the broadcast receiver; with no
            // activity attached, the notify is skipped.
            activity?.runOnUiThread { it.notifyDataSetChanged() }
        }
    }

    private fun onDownloadAddressListChanged(addresses: Map<String, DownloadAddressBean>) {
        // One dialog is shown per map value, numbered from 1 in the map's iteration order. Two
        // addresses open two stacked dialogs labelled 版本 1 and 版本 2, and an empty map shows
        // nothing.
        for((i, address) in addresses.values.withIndex()) {
            val alertDialog = AlertDialog.Builder(context)
                .setTitle("跳转")
                .setMessage("文件：${address.documentName}\n版本 ${i+1}：${address.versionName}")
                .setPositiveButton("打开", OpenResourceClickListener(address, this))
                .create()
            alertDialog.show()
        }
    }

    private fun onDownloadAddressByIdChanged(address: DownloadAddressBean) {
        // Single-address variant with the same title and open action, but without a version
        // number.
        AlertDialog.Builder(context)
            .setTitle("跳转")
            .setMessage("文件：${address.documentName}\n版本：${address.versionName}")
            .setPositiveButton("打开", OpenResourceClickListener(address, this))
            .create()
            .show()
    }

}
