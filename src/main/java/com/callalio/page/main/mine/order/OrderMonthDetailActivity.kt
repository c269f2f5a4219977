/*
 * Shows the monthly-plan details of one order. start passes the order number as the orderNo extra,
 * loadData asks OrderViewModel for it, and initData binds monthlyInfo to a MonthlyInfoObserver
 * tied to this activity's lifecycle.
 */
package com.callalio.page.main.mine.order

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.OrderViewModel

class OrderMonthDetailActivity : BaseActivity() {

    companion object {
        fun start(activity: Context, orderNo: String) {
            val intent = Intent(activity, OrderMonthDetailActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            activity.startActivity(intent)
        }
    }

    private val orderNo by lazy {
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // loadMonthlyInfo.
        intent.getStringExtra("orderNo")
    }

    private val orderViewModel by lazy {
        // ViewModelProviders.of(this) keeps one OrderViewModel for this activity across
        // configuration changes.
        ViewModelProviders
            .of(this)
            .get(OrderViewModel::class.java)
    }

    override fun loadData() {
        orderViewModel.loadMonthlyInfo(orderNo)
    }

    override fun initData() {
        orderViewModel.monthlyInfo
            .observe(this, MonthlyInfoObserver(this))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_order_month_detail
    }

    override fun initListeners() {

    }
}
