/*
 * Shows a paged list of live courses that can be filtered by live status, with a pull-to-refresh
 * and load-more layout and a skeleton placeholder while requests run. Each request goes through
 * loadLiveCourseList to LiveRoomViewModel, and the results come back through three LiveData
 * streams that are observed in initData. The filter popup, login and logout broadcasts, and Marker
 * events on EventBus all reset pageNum to 1 and reload. The helper listener and observer classes
 * get this activity and call its public methods, so those methods and the shared fields are part
 * of its working contract.
 */
package com.soldatix.training.page.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.Marker
import app.training.viewmodel.LiveRoomViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.soldatix.client.R
import com.soldatix.training.adapter.LiveCourseListAdapter
import com.soldatix.training.adapter.LiveFilterAdapter
import com.soldatix.training.bean.LiveCourseBean
import com.soldatix.training.bean.TrainingLiveFilterBean
import com.soldatix.training.bean.TrainingLiveFilterType
import com.soldatix.training.dialog.AutoDismissDialog
import com.callalio.base.BaseActivity
import kotlinx.android.synthetic.main.activity_t_live_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TrainingLiveListActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Number of rows asked for per request. It is sent as the pageSize parameter.
         */
        const val PAGE_SIZE = 20

        fun start(context: Context) {
            val intent = Intent(context, TrainingLiveListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var skeletonScreen: RecyclerViewSkeletonScreen? = null
    var position: Int = 0
    /**
     * The page number is 1-based. Every full reload sets it back to 1 before calling
     * loadLiveCourseList.
     */
    var pageNum = 1
    /**
     * -1 means no filter, and no status parameter is sent. The values 1, 2 and 3 come from
     * LiveFilterClickListener.
     */
    private var filterStatus = -1
    /**
     * The adapter is built on this same list instance, so changes to courseList show up in
     * courseAdapter after a notify.
     */
    val courseList = ArrayList<LiveCourseBean>()
    val courseAdapter = LiveCourseListAdapter(courseList)

    val filterList = ArrayList<TrainingLiveFilterBean>()
    private val filterAdapter = LiveFilterAdapter(filterList)

    /**
     * This is the text shown in the dialog from showSubscribeSuccessDialog. It is read when that
     * dialog is built.
     */
    var courseName = ""

    private val liveViewModel by lazy { ViewModelProviders.of(this).get(LiveRoomViewModel::class.java) }

    private val receiver by lazy {
        object : BroadcastReceiver() {
            /**
             * A login or logout restarts the list from the first page and shows the skeleton
             * again. Any filter that is set stays in place.
             */
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_LOGIN",
                    "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                        pageNum = 1
                        loadLiveCourseList()
                        skeletonScreen!!.show()
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_t_live_list
    }

    override fun initData() {
        // These registrations are undone in onDestroy. The receiver and onEvent also call
        // skeletonScreen!!, which is only assigned later in this method.
        EventBus.getDefault().register(this)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(receiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
            })
        initFilterList()
        live_refresh_layout.setOnRefreshLoadMoreListener(LiveListRefreshListener(this))
        rv_live_course.layoutManager = LinearLayoutManager(this)
        courseAdapter.setOnItemChildClickListener(LiveListChildClickListener(this))
        courseAdapter.setOnItemClickListener(LiveListItemClickListener(this))
        courseAdapter.setOnCountDownFinishListener(LiveCourseIdListener(this))
        rv_live_course.adapter = courseAdapter
        skeletonScreen = Skeleton.bind(rv_live_course)
            .adapter(courseAdapter)
            .load(R.layout.common_skeleton_live_course)
            .color(R.color.common_skeleton_color)
            .shimmer(false)
            .show()
        // Each observer gets this activity. The detail stream goes to LiveStatusObserver and the
        // status stream goes to LiveSubscribeObserver.
        liveViewModel.liveListData.observe(this, LiveListObserver(this))
        liveViewModel.liveStatusData.observe(this, LiveSubscribeObserver(this))
        liveViewModel.liveDetailData.observe(this, LiveStatusObserver(this))
    }

    override fun initListeners() {
        toolbar.setOnClickListener(LiveListReloadClickListener(this))
        t_live_filter_container.setOnClickListener(LiveListDismissClickListener(this))
        toolbar.setOnOptionsClickListener(LiveFilterToggleListener(this))
    }

    override fun loadData() {
        loadLiveCourseList()
    }

    inner class LiveFilterClickListener(private val activity: TrainingLiveListActivity) :
        BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
        ) {
            // The selected flags are set by comparing names, so every bean whose name matches the
            // tapped one is marked selected.
            val item = filterList[position]
            for (bean in filterList) {
                bean.selected = bean.name == item.name
            }
            // A type that is not mapped, such as ALL, gives -1, which removes the status
            // parameter. For example, tapping the NOT_LIVE entry gives status 2 and a request of
            // pageNum=1, pageSize=20, status=2.
            var status = -1
            when (item.type) {
                TrainingLiveFilterType.LIVING -> status = 1
                TrainingLiveFilterType.NOT_LIVE -> status = 2
                TrainingLiveFilterType.END_LIVE -> status = 3
                else -> status = -1
            }
            activity.setFilterUI(item.name)
            activity.loadLiveListAgain(status)
        }
    }

    fun loadLiveCourseList() {
        // Load-more is turned back on and the footer is removed before each request. The response
        // handling can then disable load-more again or add the footer for the new result.
        live_refresh_layout.setEnableLoadMore(true)
        courseAdapter.removeAllFooterView()
        val params = HashMap<String, String>()
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = PAGE_SIZE.toString()
        if (filterStatus != -1) {
            params["status"] = filterStatus.toString()
        }
        liveViewModel.loadLiveCourses(params)
    }

    /**
     * Changing the filter drops the current paging, starts again from the first page and shows the
     * skeleton until finishRefreshLoadMore hides it.
     */
    fun loadLiveListAgain(filterTypeId: Int) {
        filterStatus = filterTypeId
        pageNum = 1
        loadLiveCourseList()
        skeletonScreen!!.show()
    }

    fun setFilterUI(filterTypeName: String) {
        toolbar.setFilterName(filterTypeName)
        toolbar.setShowFilterStyle(false)
        // The selection flags were changed directly on the beans, so the whole filter list is
        // redrawn.
        filterAdapter.notifyDataSetChanged()
        t_live_filter_container.visibility = View.GONE
    }

    /**
     * Asks the view model for the course detail. The answer arrives on liveDetailData.
     */
    fun subscribeCourse(courseId: Long) {
        liveViewModel.loadLiveDetail(courseId)
    }

    /**
     * Asks the view model for the course status. The answer arrives on liveStatusData.
     */
    fun unsubscribeCourse(courseId: Long) {
        liveViewModel.loadLiveStatus(courseId)
    }

    override fun onDestroy() {
        // The adapter's timers are cancelled first, so none of them can fire on a destroyed view.
        courseAdapter.cancelTimers()
        // The Marker is posted while this activity is still registered with EventBus, which is
        // unregistered two lines below.
        updateData()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initFilterList() {
        // "All" starts out selected, which matches the initial filterStatus of -1.
        filterList.add(TrainingLiveFilterBean("不限", TrainingLiveFilterType.ALL, true))
        filterList.add(TrainingLiveFilterBean("直播中", TrainingLiveFilterType.LIVING))
        filterList.add(TrainingLiveFilterBean("待直播", TrainingLiveFilterType.NOT_LIVE))
        filterList.add(TrainingLiveFilterBean("看回放", TrainingLiveFilterType.END_LIVE))

        filterAdapter.setOnItemClickListener(LiveFilterClickListener(this))

        t_live_filter_recycler.adapter = filterAdapter
        t_live_filter_recycler.layoutManager = LinearLayoutManager(this)
    }

    fun dismissPopup() {
        t_live_filter_container.visibility = View.GONE
        toolbar.setShowFilterStyle(false)
    }

    fun showPopup() {
        t_live_filter_container.visibility = View.VISIBLE
        toolbar.setShowFilterStyle(true)
    }

    fun getFooterView(): View {
        return layoutInflater.inflate(R.layout.t_item_common_footer, rv_live_course, false)
    }

    fun getEmptyDataView(): View {
        return layoutInflater.inflate(R.layout.layout_empty, rv_live_course, false)
    }

    /**
     * Both refresh states are closed whichever one started the request, and the skeleton is
     * hidden.
     */
    fun finishRefreshLoadMore() {
        live_refresh_layout.finishLoadMore()
        live_refresh_layout.finishRefresh()
        skeletonScreen!!.hide()
    }

    fun showSubscribeSuccessDialog() {
        val dialog = AutoDismissDialog.newInstance(courseName)
        val ft = supportFragmentManager.beginTransaction()
        dialog.show(ft, null)
    }

    private fun updateData() {
        EventBus.getDefault().post(Marker())
    }

    @Subscribe
    fun onEvent(event: Marker) {
        pageNum = 1
        loadLiveCourseList()
        skeletonScreen!!.show()
    }

}
