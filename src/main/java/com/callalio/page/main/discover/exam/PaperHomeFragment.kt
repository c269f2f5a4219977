/*
 * Shows the exam-paper home list. It builds six fixed sections that two observers fill:
 * PaperAggregationObserver fills all of them, and DocumentListObserver pages the documents
 * section. loadData requests the aggregation. The refresh view's load-more listener and the
 * user-setting broadcast call loadAllPaper for more documents. pageIndex and paperAllMore are
 * shared with the observers and decide which page is requested and with what parameters.
 */
package com.callalio.page.main.discover.exam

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
import com.callalio.bean.MoreBean
import com.callalio.bean.PaperHomeDto
import com.callalio.util.c.UserCache
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.fragment_paper_home.*

class PaperHomeFragment: BaseFragment() {

    // A value of 0 means unset, and loadAllPaper then falls back to the link's stageId.
    private var stateId: Int = 0

    private var subjectId: Int = 0

    // The adapter is built over the same list object that the observers edit in place, so
    // notifyDataSetChanged shows their changes.
    internal val paperHomeAdapter by lazy {
        PaperHomeAdapter(paperHomeDtoList)
    }

    // Set by PaperAggregationObserver from the documents section. Its link params seed every
    // loadAllPaper request.
    internal var paperAllMore : MoreBean? = null

    internal var paperHomeDtoList = mutableListOf<PaperHomeDto>()

    // This is the next document page to request. A value of 1 makes DocumentListObserver replace
    // the section instead of appending to it.
    internal var pageIndex = 1

    companion object {

        const val SUBJECT_ID_ARG = "intent_subject_id"

        const val STATE_ID_ARG = "intent_state_id"

        /**
         * Null ids are stored as 0, which later reads as unset.
         */
        fun newInstance(stateId: Int?, subjectId: Int?): PaperHomeFragment {
            return PaperHomeFragment().apply {
                arguments = Bundle().apply {
                    putInt(STATE_ID_ARG, stateId ?: 0)
                    putInt(SUBJECT_ID_ARG, subjectId ?: 0)
                }
            }
        }
    }

    private val discoverViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }

    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    private val resourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_paper_home
    }

    override fun initData() {
        stateId = arguments?.getInt(STATE_ID_ARG, 0) ?: 0
        subjectId = arguments?.getInt(SUBJECT_ID_ARG, 0) ?: 0

        // This receiver is unregistered in onDestroy, on the same application context.
        context?.apply {
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                receiver,
                IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
                }
            )
        }

        paper_home_recycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        paper_home_recycler.adapter = paperHomeAdapter

        // Clearing first keeps the sections from being duplicated if initData runs again.
        paperHomeDtoList.clear()

        // Sections are added in display order, so type 5 is shown before type 4.
        paperHomeDtoList.add(PaperHomeDto(1, ArrayList(), null))
        paperHomeDtoList.add(PaperHomeDto(2, ArrayList(), null))
        paperHomeDtoList.add(PaperHomeDto(3, ArrayList(), null))
        paperHomeDtoList.add(PaperHomeDto(5, ArrayList(), null))
        paperHomeDtoList.add(PaperHomeDto(4, ArrayList(), null))
        paperHomeDtoList.add(PaperHomeDto(6, ArrayList(), null))

        // Both observers are tied to this fragment's lifecycle and change the fragment's own
        // fields.
        discoverViewModel.paperAggregation.observe(this, PaperAggregationObserver(this))
        resourceViewModel.getDocumentListLiveData.observe(this, DocumentListObserver(this))
    }

    // Reloads the page when the user's stage or subject setting changes
    private val receiver : BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                        // If there is no cached setting, the broadcast is ignored.
                        UserCache.getUserSetting()?.let {
                            stateId = it.stageId
                            subjectId = it.subjectId

                            // This reload refills every section. When it succeeds it also replaces
                            // the documents and advances pageIndex.
                            discoverViewModel.loadPaperAggregation(stateId, subjectId)

                            // The index is reset before loading, so the request uses index 1 and
                            // the observer clears the old documents.
                            pageIndex = 1
                            loadAllPaper()
                        }
                    }
                }
            }

        }
    }

    // Builds the document-page request. If paperAllMore or its link params are missing, the map
    // stays empty but is still sent.
    internal fun loadAllPaper() {
        val params = mutableMapOf<String, String>()

        paperAllMore?.link?.params?.apply {
            // The fragment's id wins unless it is 0. For example, if the fragment subjectId is 0
            // and the link subjectId is 12, the parameter sent is "12".
            params["subjectId"] = (this@PaperHomeFragment.subjectId.takeIf { it != 0 } ?: subjectId).toString()
            params["stageId"] = (this@PaperHomeFragment.stateId.takeIf { it != 0 } ?: stageId).toString()
            params["resourceTypeId"] = resourceTypeId.toString()
            params["index"] = pageIndex.toString()
        }

        resourceViewModel.loadDocumentList(params)
    }

    // Unregisters the same lazily created receiver that initData registered.
    override fun onDestroy() {
        context?.apply {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun initListeners() {
        // Pull-to-refresh is disabled, so only load-more reaches PageRefreshListener.
        paper_home_refresh.setEnableRefresh(false)
        paper_home_refresh.setOnLoadMoreListener(PageRefreshListener(this))
    }

    // Documents come with the aggregation as section 6, so only the aggregation is requested here.
    override fun loadData() {
        discoverViewModel.loadPaperAggregation(stateId, subjectId)
    }
}
