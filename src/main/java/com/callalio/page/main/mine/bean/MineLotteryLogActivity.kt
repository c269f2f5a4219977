/*
 * Shows the user's lottery log as a paged, pull-to-refresh list. loadData shows the loading view
 * and calls refreshData, which asks UserCenterViewModel for one page of lotteryLog.
 * LotteryLogObserver receives the results, while the refresh and load-more listeners get this
 * activity to request further pages. The adapter is built over beanLogList itself, and each row
 * gets a click listener holding its entry, the adapter and its holder.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BeanLotteryList
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_lottery.*
import kotlinx.android.synthetic.main.item_bean_lottery.view.*

class MineLotteryLogActivity : BaseActivity() {

    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }
    private val PAGE_SIZE = "20"
    // refreshData reads this when it builds the request, so callers set it first; the first page
    // is 1.
    var pageIndex = 1
    var beanLogList = mutableListOf<BeanLotteryList>()

    override fun initData() {

        // Bound to this activity's lifecycle, so results reach LotteryLogObserver only while the
        // screen exists.
        userViewModel.lotteryLog.observe(this, LotteryLogObserver(this))
        beanlog_recycler.addItemDecoration(HeaderSpacingDecoration(1, false))
        beanlog_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        // First access here builds the lazy adapter over beanLogList.
        beanlog_recycler.adapter = beanLogAdapter

    }

    fun refreshData() {
        // Sends index and size, e.g. pageIndex 3 gives index "3" and size "20".
        userViewModel.requestLotteryLog(
                mutableMapOf<String, String>().apply {
                    put("index", pageIndex.toString())
                    put("size", PAGE_SIZE)
                }
        )
    }

    override fun initListeners() {
        beanlog_refresh.setOnRefreshListener(LotteryLogRefreshListener(this))
        beanlog_refresh.setOnLoadMoreListener(LotteryLogLoadMoreListener(this))
    }

    override fun loadData() {
        showLoading()
        refreshData()
    }

    override fun getContentLayoutId() = R.layout.activity_mine_lottery

    val beanLogAdapter by lazy {
        object : BaseQuickAdapter<BeanLotteryList, BaseViewHolder>(R.layout.item_bean_lottery, beanLogList) {
            override fun convert(helper: BaseViewHolder, bean: BeanLotteryList?) {
                // the click listener receives this adapter, not the activity
                val adapter = this

                bean?.apply {
                    helper.itemView.apply {
                        beanlog_title_TV.text=name
                        beanlog_time_TV.text=createTime
                        // Acts as the default: types 1, 2 and 3 overwrite it below, while any
                        // other type keeps showing the creation time.
                        lottery_type_TV.text=createTime
                        when(type){
                            1 -> lottery_type_TV.text="收支明细"

                            2 ->lottery_type_TV.text="个人信息"

                            3 -> lottery_type_TV.text="我的卡券"
                        }
                        // A new listener is made on every bind, since recycled rows are rebound to
                        // other entries and must not keep an old bean or holder.
                        setOnClickListener(LotteryLogItemClickListener(bean, adapter, helper))
                    }
                }

            }
        }
    }
}
