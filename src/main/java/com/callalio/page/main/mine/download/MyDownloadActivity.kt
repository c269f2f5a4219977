/*
 * Hosts the three download tabs in a ViewPager, placed below a spacer sized to the status bar.
 * initData scans two app-specific external directories for files. The history tab is added only
 * when at least one file exists in either directory, while the first two tabs are always created.
 * The back button closes the activity through CloseActivityClickListener.
 */
package com.callalio.page.main.mine.download

import android.os.Build
import android.view.View
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.util.FileLastModifiedComparator
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.activity_my_download.*
import java.io.File

class MyDownloadActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_my_download

    private val titleList = listOf("已下载", "下载中", "历史下载")

    private val fragmentList: MutableList<BaseFragment> = mutableListOf()

    override fun loadData() {}

    override fun initData() {
        //将顶部占位View的高度设为状态栏高度
        val topSpaceView = top_space_view
        // On API 19 and above the spacer is shown and given the platform status_bar_height
        // dimension, or a height of 0 when that resource is not found.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        // Files from "download" come first, then those from "downloadnew". Each group is sorted by
        // FileLastModifiedComparator on its own, so the combined list is ordered within each group
        // but not across both.
        val downloadFileList = ArrayList<File>()

        val downloadPath = FileDownloadHelper.getAppContext().getExternalFilesDir("download")!!.absolutePath
        val downloadFiles = ArrayList<File>()
        val downloadDir = File(downloadPath)
        if (downloadDir.isDirectory) {
            for (file in downloadDir.listFiles()) {
                downloadFiles.add(file)
            }
        }
        if (downloadFiles.isNotEmpty()) {
            downloadFiles.sortWith(FileLastModifiedComparator)
        }
        downloadFileList.addAll(downloadFiles)

        val downloadNewPath = FileDownloadHelper.getAppContext().getExternalFilesDir("downloadnew")!!.absolutePath
        val downloadNewFiles = ArrayList<File>()
        val downloadNewDir = File(downloadNewPath)
        if (downloadNewDir.isDirectory) {
            for (file in downloadNewDir.listFiles()) {
                downloadNewFiles.add(file)
            }
        }
        if (downloadNewFiles.isNotEmpty()) {
            downloadNewFiles.sortWith(FileLastModifiedComparator)
        }
        downloadFileList.addAll(downloadNewFiles)

        // Clearing first lets initData run again without adding duplicate tabs.
        if (fragmentList.isNotEmpty()) {
            fragmentList.clear()
        }
        fragmentList.add(AlreadyDownloadFragment.newInstance())
        fragmentList.add(NowDownloadFragment.newInstance())
        if (downloadFileList.isNotEmpty()) {
            fragmentList.add(HistoryDownloadFragment.newInstance())
        }

        download_view_pager.adapter = TabPagerAdapter(fragmentList, titleList, supportFragmentManager)
        download_tab_layout.setupWithViewPager(download_view_pager)
        //页面都保留在内存中
        download_view_pager.offscreenPageLimit = 3
    }

    override fun initListeners() {
        common_toolbar_back.setOnClickListener(CloseActivityClickListener(this))
    }
}
