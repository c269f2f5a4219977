/*
 * Fragment listing files already downloaded into two app-specific external directories, older
 * directory first, each sorted by the shared last-modified comparator. initData fills the list the
 * adapter holds, sets the count label, configures the recycler and installs a guidance empty view
 * whose button leads to discover. The adapter callback recounts that same list, so the label
 * follows whatever the adapter does to it before calling back.
 */
package com.callalio.page.main.mine.download

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.page.resource.OldDownloadAdapter
import com.callalio.util.FileLastModifiedComparator
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.fragment_history_download.*
import kotlinx.android.synthetic.main.layout_guidance_strong.view.*

import java.io.File

class HistoryDownloadFragment : BaseFragment() {

    /**
     * The same list object is handed to the adapter, so items added in initData appear without
     * passing in a new list.
     */
    private var resourceList = mutableListOf<File>()
    private val resourceAdapter: OldDownloadAdapter by lazy {
        // The callback reads num_TV with a safe call, so it does nothing when the view is gone.
        OldDownloadAdapter(resourceList, false) {
            num_TV?.text = "共${resourceList.size}份"
        }
    }

    override fun loadData() {
    }

    override fun initListeners() {
    }

    override fun initData() {
        val files = mutableListOf<File>()

        // Files of the old download directory, sorted
        val oldFiles = ArrayList<File>()
        // getExternalFilesDir returns null when external storage is unavailable; the !! then
        // throws, so this step needs mounted storage.
        val oldDirectory = File(FileDownloadHelper.getAppContext().getExternalFilesDir("download")!!.absolutePath)
        if (oldDirectory.isDirectory) {
            for (file in oldDirectory.listFiles()) {
                oldFiles.add(file)
            }
        }
        // Each directory is sorted on its own, so the combined list has no single global order;
        // old files always come before new ones.
        if (oldFiles.isNotEmpty()) {
            oldFiles.sortWith(FileLastModifiedComparator)
        }
        files.addAll(oldFiles)

        // Files of the new download directory, sorted
        val newFiles = ArrayList<File>()
        val newDirectory = File(FileDownloadHelper.getAppContext().getExternalFilesDir("downloadnew")!!.absolutePath)
        if (newDirectory.isDirectory) {
            for (file in newDirectory.listFiles()) {
                newFiles.add(file)
            }
        }
        if (newFiles.isNotEmpty()) {
            newFiles.sortWith(FileLastModifiedComparator)
        }
        files.addAll(newFiles)

        resourceList.addAll(files)
        num_TV?.text = "共${resourceList.size}份"

        resource_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        resource_recycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        resourceAdapter.bindToRecyclerView(resource_recycler)
        // The empty view is installed only once, so repeated calls keep the first guidance layout.
        if (resourceAdapter.emptyView == null) {
            resourceAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_guidance_strong, null).apply {
                img_guidance_type.setImageDrawable(activity?.getDrawable(R.drawable.img_guidance_download))
                tv_guidance_hint.text = activity?.getString(R.string.guidance_download_hint)
                tv_guidance.text = activity?.getString(R.string.guidance_goto_download)
                tv_guidance.setOnClickListener(DiscoverClickListener(this@HistoryDownloadFragment))
            })
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_history_download
    }

    companion object {
        /**
         * The arguments bundle is empty; the fragment takes no parameters.
         */
        fun newInstance() = HistoryDownloadFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
