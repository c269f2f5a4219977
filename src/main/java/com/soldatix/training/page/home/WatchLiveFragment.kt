/*
 * A fragment that shows a paged list of live courses loaded through LiveRoomViewModel. Each load
 * sends pageNum with a fixed page size. The course-list observer clears the shared list on page 1
 * and appends to it otherwise, and load-more raises pageNum by one. Helper listener classes hold
 * this fragment and write to its public fields. A row tap stores mPosition and mLiveCourseName,
 * then orderLiveCourse starts a request whose result goes to CourseWaitLiveObserver. A finished
 * countdown leads to a live detail request handled by LiveDetailStatusObserver.
 */
package com.soldatix.training.page.home

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.adapter.LiveCourseListAdapter
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.dialog.AutoDismissDialog
import com.soldatix.training.event.UpdateLiveDataEvent
import app.training.viewmodel.LiveRoomViewModel
import com.callalio.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WatchLiveFragment : BaseFragment() {
    /**
     * Sent as pageSize on every list request.
     */
    private val PAGE_SIZE = 10
    private var needRefresh = false
    var mPosition: Int = 0
    /**
     * The page sent by the next load. It is reset to 1 for a full reload, which makes the observer
     * replace the list.
     */
    var pageNum = 1
    var mLiveCourseName = ""
    /**
     * Shared with the adapter and the click listeners, which index it by row position; change it
     * only together with a notify on the adapter.
     */
    val mLiveCourseList: MutableList<LiveCourseBean> = ArrayList()
    val mLiveListAdapter: LiveCourseListAdapter = LiveCourseListAdapter(mLiveCourseList)
    private val liveViewModel: LiveRoomViewModel by lazy { ViewModelProviders.of(this).get(LiveRoomViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return R.layout.t_fragment_watch_live
    }

    override fun initListeners() {

    }

    /**
     * Builds the paging query as strings, so pageNum 2 gives {pageNum=2, pageSize=10}; results
     * arrive through courseListData.
     */
    fun loadStudyRecordList() {
        val map = HashMap<String, String>()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = PAGE_SIZE.toString()
        liveViewModel.loadCourseList(map)
    }

    /**
     * Requests the course's live detail; the answer reaches LiveDetailStatusObserver.
     */
    fun loadLiveStatus(courseId: Long) {
        liveViewModel.loadLiveDetail(courseId)
    }

    /**
     * Requests the live status for the course from the view model; the result goes to
     * CourseWaitLiveObserver.
     */
    fun orderLiveCourse(courseId: Long) {
        liveViewModel.loadLiveStatus(courseId)
    }

    /**
     * Builds an auto-dismissing dialog from mLiveCourseName, so the name must be set before this
     * call; it is shown through the child fragment manager without a tag.
     */
    fun showSubscribeSuccessDialog() {
        val h1: AutoDismissDialog =
            AutoDismissDialog.newInstance(mLiveCourseName)
        val beginTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        h1.show(beginTransaction, null as String?)
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.t_recycler_live_record).run {
            layoutManager = LinearLayoutManager(this@WatchLiveFragment.context)
        }
        mLiveListAdapter.onItemChildClickListener = (LiveCourseChildClickListener(this))
        mLiveListAdapter.onItemClickListener = (LiveCourseItemClickListener(this))
        mLiveListAdapter.setOnCountDownFinishListener(LiveSubscribeListener(this))
        requireView().findViewById<RecyclerView>(R.id.t_recycler_live_record).adapter = mLiveListAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record).run {
            // Pull-to-refresh is off, so only load-more paging is active, through
            // PageRefreshListener.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(PageRefreshListener(this@WatchLiveFragment))
        }
        // The fragment is the lifecycle owner, so these observers are removed once it is
        // destroyed.
        liveViewModel.courseListData.observe(
            this,
            LiveListObserver2(
                this
            )
        )
        liveViewModel.liveStatusData.observe(this, CourseWaitLiveObserver(this))

        liveViewModel.liveDetailData.observe(this, LiveDetailStatusObserver(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: UpdateLiveDataEvent) {
        // An update event reloads from the first page, which replaces the list.
        pageNum = 1
        loadStudyRecordList()
    }

    override fun loadData() {
        pageNum = 1
        loadStudyRecordList()
    }

    override fun onResume() {
        super.onResume()
        // needRefresh is cleared on every resume, so a set flag triggers at most one reload.
        if (needRefresh) {
            loadData()
        }
        needRefresh = false
    }

    companion object {
        fun newInstance(): WatchLiveFragment {
            // The arguments are an empty bundle.
            val bundle = Bundle()

            val fragment = WatchLiveFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
