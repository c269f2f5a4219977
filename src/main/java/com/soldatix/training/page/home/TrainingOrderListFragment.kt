/*
 * Shows a paged order list in a RecyclerView inside a SmartRefreshLayout. initData wires the
 * load-more listener, which increments pageNum and calls loadData, and a refresh listener. It also
 * observes the view model's orderList through OrderRecordObserver, which is given the fragment and
 * the adapter. Every request asks for PAGE_SIZE rows at pageNum with a fixed position of 2.
 * onResume, when the fragment was opened with the training-number flag, and setUserVisibleHint
 * both request the current page again while dataList is empty.
 */
package com.soldatix.training.page.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.OrderListBean
import com.soldatix.training.bean.OrderListSearchCondition
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseFragment

class TrainingOrderListFragment : BaseFragment() {
  /**
   * Read from the arguments in initData; onResume checks it before its fetch.
   */
  private var mFromTrainingNumber = false

  companion object {
    fun newInstance(fromTrainingNumber: Boolean) = TrainingOrderListFragment().apply {
      arguments = Bundle().apply {
        putSerializable(EXTRA_FROM_TRAINING_NUMBER, fromTrainingNumber)
      }
    }

    const val EXTRA_FROM_TRAINING_NUMBER = "FROM_TRAINING_NUMBER"
  }

  override fun getContentLayoutId(): Int = R.layout.t_fragment_order_list

  private val commonViewModel: CourseViewModel by lazy {
    ViewModelProviders.of(this).get(CourseViewModel::class.java)
  }
  internal var dataList: MutableList<OrderListBean> = mutableListOf()
  private val PAGE_SIZE = 10 // 每页加载数据条数，默认10

  override fun initListeners() {

  }

  /**
   * requireArguments and requireView throw when there are no arguments or no view yet, so this
   * must run after the view is created.
   */
  override fun initData() {
    mFromTrainingNumber = requireArguments().getBoolean(EXTRA_FROM_TRAINING_NUMBER, false)

    val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.t_refresh_record_list)
    refresh.setEnableRefresh(true)
    refresh.setEnableLoadMore(true)
    refresh.setOnLoadMoreListener(PageIncrementLoadMoreListener(this))
    refresh.setOnRefreshListener(RefreshListener(this))

    val recordListAdapter = OrderListAdapter()
    requireView().findViewById<RecyclerView>(R.id.t_recycler_record_list).apply {
      layoutManager = LinearLayoutManager(context)
      adapter = recordListAdapter
    }

    // The observer follows this fragment's view lifecycle and is handed the adapter it fills.
    commonViewModel.orderList.observe(viewLifecycleOwner, OrderRecordObserver(this, recordListAdapter))
  }

  /**
   * Internal so PageIncrementLoadMoreListener can increment it; starting from 1, two load-mores
   * make it 3.
   */
  internal var pageNum = 1 // 当前页码，默认1

  /** Asks for page pageNum: page 1 when the view is made; the load-more and refresh listeners set it first. */
  override fun loadData() {
    commonViewModel.fetchOrderList(OrderListSearchCondition(pageNum = pageNum, pageSize = PAGE_SIZE, position = 2))
  }

  override fun onResume() {
    super.onResume()
    if (mFromTrainingNumber && dataList.isEmpty()) {
      val orderSearchCondition = OrderListSearchCondition(
        pageNum = pageNum,
        pageSize = PAGE_SIZE,
        position = 2
      )
      commonViewModel.fetchOrderList(orderSearchCondition)
    }
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // isAdded guards the lazy view model. ViewModelProviders.of throws for a fragment that is not
    // attached, and this hint can arrive before attach.
    if (isAdded && isVisibleToUser && dataList.isEmpty()) {
      val orderSearchCondition = OrderListSearchCondition(
        pageNum = pageNum,
        pageSize = PAGE_SIZE,
        position = 2
      )
      commonViewModel.fetchOrderList(orderSearchCondition)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
