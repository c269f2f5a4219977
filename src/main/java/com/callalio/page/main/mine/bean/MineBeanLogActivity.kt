/*
 * Shows the user's bean log as a paged, pull-to-refresh list. loadData shows the loading view and
 * calls refreshData, which asks UserCenterViewModel for one page. Results come back through
 * BeanLogObserver, and the refresh and load-more listeners take this activity to drive later
 * requests. The adapter is built over beanLogList itself, so entries must go into that list to
 * appear.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BeanLogList
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_beanlog.*
import kotlinx.android.synthetic.main.item_bean_log.view.*

class MineBeanLogActivity : BaseActivity() {

    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }
    // Kept as a String because the request parameters are a String-to-String map.
    private val PAGE_SIZE = "20"
    // Read by refreshData at call time, so it must be set before each request; starts at page 1.
    var pageIndex = 1
    var beanLogList = mutableListOf<BeanLogList>()

    override fun initData() {

        // Bound to this activity's lifecycle, so results reach BeanLogObserver only while the
        // screen exists.
        userViewModel.beanLog.observe(this, BeanLogObserver(this))
        beanlog_recycler.addItemDecoration(HeaderSpacingDecoration(1, false))
        beanlog_recycler.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        // First access here builds the lazy adapter over beanLogList.
        beanlog_recycler.adapter = beanLogAdapter

    }

    fun refreshData() {
        // Sends index and size, e.g. pageIndex 2 gives index "2" and size "20".
        userViewModel.requestBeanLog(
                mutableMapOf<String, String>().apply {
                    put("index", pageIndex.toString())
                    put("size", PAGE_SIZE)
                }
        )
    }

    override fun initListeners() {
        beanlog_refresh.setOnRefreshListener(BeanLogRefreshListener(this))
        beanlog_refresh.setOnLoadMoreListener(BeanLogLoadMoreListener(this))
    }

    override fun loadData() {
        showLoading()
        refreshData()
    }

    override fun getContentLayoutId() = R.layout.activity_mine_beanlog

    val beanLogAdapter by lazy {
        object : BaseQuickAdapter<BeanLogList, BaseViewHolder>(R.layout.item_bean_log, beanLogList) {
            override fun convert(helper: BaseViewHolder, bean: BeanLogList?) {

                bean?.apply {
                    helper.itemView.apply {
                        beanlog_title_TV.text=remark
                        beanlog_time_TV.text=addTime
                        // Positive amounts get an explicit plus sign; zero and negatives print as
                        // is, e.g. 5 becomes "+5" and -3 stays "-3".
                        if(num>0){
                            beanlog_num_TV.text="+"+num
                        }else{
                            beanlog_num_TV.text=num.toString()
                        }
                        beanlog_total_TV.text = "当前学豆"+currentBeanCount.toString()
                    }
                }

            }
        }
    }
}
