/*
 * Shows one tab of the user's orders as a paged list with pull-to-refresh and load-more. The tab
 * type comes from the argument set by newInstance, and refreshData picks the OrderViewModel call
 * for it, sending page index, page size and a stage id from cached user settings. Results come
 * back on three LiveData streams that initData subscribes to, while separate listener classes
 * holding this fragment call back into refreshData.
 */
package com.callalio.page.main.mine

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Order1
import com.callalio.bean.UserSettingBean
import com.callalio.page.main.discover.OrderAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.OrderViewModel
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.fragment_mine_order.*
import java.util.ArrayList

class MineOrderFragment : BaseFragment() {

    companion object {
        /**
         * Stores the type under the key orderType reads; a value matching none of the TYPE_
         * constants makes refreshData send no request.
         */
        fun newInstance(type: Int) = MineOrderFragment().apply {
            arguments = Bundle().apply {
                putInt("order_type", type)
            }
        }

        const val TYPE_ALL = 0
        const val TYPE_PENDING = 1
        const val TYPE_PAID = 2
        const val TYPE_CLOSED = 3
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_mine_order

    /**
     * Sent as the index parameter; it starts at 1 and nothing in this class changes it, so paging
     * is up to callers of refreshData.
     */
    var pageIndex = 1
    private val PAGE_SIZE = "20"

    /**
     * Read on first use; with no arguments the cast of null throws, and a missing key reads as 0,
     * which is TYPE_ALL.
     */
    private val orderType by lazy {
        arguments?.getInt("order_type") as Int
    }
    var orderList: MutableList<Order1> = ArrayList()
    val orderAdapter: OrderAdapter by lazy {
        OrderAdapter(orderList)
    }
    /**
     * Scoped to this fragment instance, so each tab keeps its own view model.
     */
    private val orderViewModel: OrderViewModel by lazy {
        ViewModelProviders.of(this)[OrderViewModel::class.java]
    }


    /**
     * Builds the guidance view only once: later calls find emptyView already set and do nothing.
     */
    fun setEmptyView() {
        if (orderAdapter.emptyView == null) {
            val emptyView = layoutInflater.inflate(R.layout.layout_guidance_strong, null).apply {
                this.findViewById<ImageView>(R.id.img_guidance_type).setImageDrawable(activity?.getDrawable(R.drawable.img_guidance_order))
                this.findViewById<TextView>(R.id.tv_guidance_hint).text = activity?.getString(R.string.guidance_order_hint)
                this.findViewById<TextView>(R.id.tv_guidance).text = activity?.getString(R.string.guidance_goto_order)
                this.findViewById<TextView>(R.id.tv_guidance).setOnClickListener(DiscoverBroadcastClickListener(this@MineOrderFragment))
            }
            orderAdapter.setEmptyView(emptyView)
        }
    }

    override fun initListeners() {
        order_refresh_layout.setOnRefreshListener(RefreshListener(this))
        order_refresh_layout.setOnLoadMoreListener(LoadMoreListener(this))
    }

    /**
     * The refresh and load-more indicators are stopped before the request is sent, not when its
     * result arrives.
     */
    fun refreshData() {
        order_refresh_layout.finishLoadMore()
        order_refresh_layout.finishRefresh()
        val userSetting = CacheUtils.getString("user_setting")
        // An empty cache gives a null bean, which sends stageId 0 like any stage other than 2.
        val bean: UserSettingBean? = if (!TextUtils.isEmpty(userSetting)) {
            val type = object : TypeToken<UserSettingBean>() {}.type
            JsonUtil.fromJson(userSetting, type)
        } else {
            null
        }
        // Only stage 2 is sent as it is, every other stage is sent as 0
        val stageId = if (bean != null && bean.stageId == 2) bean.stageId else 0
        // For page 1 and a cached stage of 2 the map holds index 1, size 20, stageId 2; a cached
        // stage of 3 would send stageId 0.
        val params = mutableMapOf<String, String>()
        params["index"] = pageIndex.toString()
        params["size"] = PAGE_SIZE
        params["stageId"] = stageId.toString()
        // Pending, paid and closed results arrive on paymentList, orderMonths and consumeList,
        // which initData observes.
        when (orderType) {
            TYPE_ALL -> {

            }
            TYPE_PENDING -> {
                orderViewModel.loadPaymentList(params)
            }
            TYPE_PAID -> {
                orderViewModel.loadOrderMonths(params)
            }
            TYPE_CLOSED -> {
                orderViewModel.loadConsumeList(params)
            }
        }
    }

    override fun loadData() {
        showLoading()
        refreshData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Observers use this fragment as lifecycle owner, so they get updates only while it is active.
     */
    override fun initData() {
        order_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        order_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        order_recycler.adapter = orderAdapter

        orderViewModel.orderMonths.observe(this, MonthOrderObserver(this))
        orderViewModel.paymentList.observe(this, PaymentOrderObserver(this))
        orderViewModel.consumeList.observe(this, ConsumeOrderObserver(this))
    }

}
