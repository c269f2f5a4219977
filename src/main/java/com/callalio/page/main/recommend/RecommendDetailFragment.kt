/*
 * Shows one paged list of documents, either plain recommendations or recommendations by date. It
 * builds each page's query from its paging fields and the cached user setting. pageIndex,
 * dateIndex and resourceList are shared with RecommendDataObserver, which updates them after each
 * response, and with the refresh listeners, which reset them. refreshData only sends the request;
 * results arrive through the ViewModel's LiveData, so initData must set up the observer and
 * adapter before loadData runs.
 */
package com.callalio.page.main.recommend

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Document
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.CommonUtils
import com.callalio.util.c.UserCache
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.fragment_recommend_detail.*
import java.text.SimpleDateFormat
import java.util.Date

class RecommendDetailFragment : BaseFragment() {

    /**
     * Kept as a string because it goes straight into the query map.
     */
    private val PAGE_SIZE = "20"
    /**
     * 1-based number of the next page to request.
     */
    internal var pageIndex = 1

    /**
     * Day whose documents are requested in date mode; starts at today and steps one day back each
     * time a day runs out.
     */
    internal var dateIndex = Date()
    /**
     * Formats dateIndex for the recommendDate parameter, and lets the observer compare days
     * without the time of day.
     */
    internal val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Read from the arguments set by newInstance.
     */
    internal val recommendType by lazy {
        arguments?.getInt("recommend_type") as Int
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_recommend_detail
    }

    /**
     * Backing list of the adapter, changed in place so the adapter keeps the same reference.
     */
    internal var resourceList: MutableList<Document> = mutableListOf()

    private val resourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    internal val resourceAdapter by lazy {
        ResourceV4ListAdapter(resourceList)
    }

    fun refreshData() {
        val map: MutableMap<String, String> = mutableMapOf()
        // A type other than the two constants sends no recommendType, only paging and setting
        // fields.
        when (recommendType) {
            TYPE_RECOMMEND -> map["recommendType"] = TYPE_RECOMMEND.toString()
            TYPE_DATE -> {
                map["recommendType"] = TYPE_DATE.toString()
                map["recommendDate"] = sdf.format(dateIndex)
            }
        }
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE

        // Falls back to stage 4 and subject 1 when no user setting is cached.
        val stageId = UserCache.getUserSetting()?.stageId ?: 4
        val subjectId = UserCache.getUserSetting()?.subjectId ?: 1
        map["stageId"] = stageId.toString()
        map["subjectId"] = subjectId.toString()

        resourceViewModel.loadDocuments(map)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val TYPE_RECOMMEND = 1
        const val TYPE_DATE = 2

        fun newInstance(type: Int): RecommendDetailFragment {
            val fragment = RecommendDetailFragment()
            val bundle = Bundle()
            bundle.putInt("recommend_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val receiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    when (it.action) {
                        "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                            // Same reset as pull-to-refresh, so the observer clears the list and
                            // starts again from page 1 of today.
                            pageIndex = 1
                            dateIndex = Date()
                            refreshData()
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        context?.let {
            // Registered and later unregistered on the application context, which ties the
            // receiver to the fragment's whole lifetime rather than to its view.
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(receiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
            })
        }

        resourceViewModel.getDocumentsLiveData.observe(this, RecommendDataObserver(this))

        recommend_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        recommend_recycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recommend_recycler.adapter = resourceAdapter
        // Retry from the empty view goes through loadData so the loading indicator shows again.
        resourceAdapter.setEmptyView(CommonUtils.createEmptyView(layoutInflater) {
            loadData()
        })
    }

    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun initListeners() {
        recommend_refresh.setOnRefreshListener(RecommendRefreshListener(this))
        recommend_refresh.setOnLoadMoreListener(RecommendLoadMoreListener(this))
    }

    override fun loadData() {
        showLoading()
        refreshData()
    }
}
