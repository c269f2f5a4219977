/*
 * Hosts the paged history screen. initData wires the list, a pinned-header decoration and the
 * observer on the view model's history list. loadData then requests the first page. Refresh and
 * load-more listeners, like the observer, receive this activity, and pageIndex and historyDtos are
 * left public.
 */
package com.callalio.page.main.mine.history

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.HistoryDto
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_doc_history.*

class MineHistoryActivity : BaseActivity() {

    override fun getContentLayoutId(): Int = R.layout.activity_doc_history

    // The view model is scoped to this activity, so the observed history list outlives
    // configuration changes.
    private val userViewModel by viewModels<UserCenterViewModel>()

    val historyDtos: MutableList<HistoryDto> = ArrayList()

    // Built lazily from historyDtos, so the list must exist before the adapter is first read in
    // initData.
    val shortcutAdapter: HistoryAdapter by lazy {
        HistoryAdapter(historyDtos)
    }

    var pageIndex = 1

    private val pageSize = 20

    override fun initData() {
        rv_history.layoutManager = (WrapLinearLayoutManager(this@MineHistoryActivity)).apply {
            orientation = RecyclerView.VERTICAL
        }
        // Pins rows of view type 1, the date rows in HistoryAdapter, at the top while scrolling.
        rv_history.addItemDecoration(com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(1).create())
        rv_history.adapter = shortcutAdapter
        // The observer is registered before loadData requests data, so the first result is not
        // missed.
        addHistoryDataListener()
    }

    override fun initListeners() {
        history_refresh_layout.setOnRefreshListener(HistoryRefreshListener(this))
        history_refresh_layout.setOnLoadMoreListener(HistoryLoadMoreListener(this))
    }

    override fun loadData() {
        showLoading()
        loadHistory()
    }

    private fun addHistoryDataListener() {
        userViewModel.historyList.observe(this@MineHistoryActivity, HistoryListObserver(this))
    }

    // Requests the page at the current pageIndex, 20 entries each; pageIndex starts at 1.
    fun loadHistory() {
        userViewModel.requestHistoryList(pageIndex, pageSize)
    }


}
