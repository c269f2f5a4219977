/*
 * Shows a paged list of one author's recent albums. launch passes the author id in the intent, and
 * initData reads it back, sets up the list and subscribes to the view model's recent-album result.
 * loadData, or the load-more listener, calls getData, which sends the page index, page size,
 * author id and time type to the view model. The observer and the listener both receive this
 * activity and read or change its public paging fields.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.MultiItemBean
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.CatalogViewModel
import kotlinx.android.synthetic.main.activity_recent_subject.*
import java.util.ArrayList

class RecentSubjectActivity : BaseActivity() {

    companion object {
        /**
         * initData reads the userId extra back, and the id defaults to 0 when the extra is
         * missing.
         */
        fun launch(context: Context, userId: Int) {
            val intent = Intent(context, RecentSubjectActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }

    }

    private var userId = 0

    /**
     * One-based page number, which loadData resets to 1 before the first request.
     */
    var pageIndex = 1

    var notOnlyMoreRecent = false

    private val pageSize = "20"

    var timeType = 1

    var recentList: MutableList<MultiItemBean> = ArrayList()

    val recentAdapterDelegate by lazy {
        RecentSubjectAdapter(recentList)
    }

    private val setResourceViewModelDelegate by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_recent_subject
    }

    override fun initData() {
        userId = intent.getIntExtra("userId", 0)
        recent_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        recentAdapterDelegate.bindToRecyclerView(recent_recycler)
        recentAdapterDelegate.apply {
            // The empty layout is installed only when the adapter has none yet.
            if (emptyView == null) {
                setEmptyView(R.layout.layout_empty)
            }
        }

        setResourceViewModelDelegate.albumRecentResult.observe(this, RecentAlbumObserver(this))
    }

    fun getData() {
        // Both the refresh and load-more indicators are closed before the request is sent, not
        // when its result arrives.
        recent_refresh_layout.finishLoadMore()
        recent_refresh_layout.finishRefresh()
        val option = mutableMapOf<String, String>()
        option["index"] = pageIndex.toString()
        option["size"] = pageSize
        option["authorId"] = userId.toString()
        option["timeType"] = timeType.toString()
        setResourceViewModelDelegate.loadAlbumRecent(option)
    }

    override fun loadData() {
        showLoading()
        pageIndex = 1
        timeType = 1
        getData()
    }

    override fun initListeners() {
        recent_refresh_layout.setEnableRefresh(false)
        recent_refresh_layout
            .setOnLoadMoreListener(RecentSubjectRefreshListener(this))
    }
}
