/*
 * Shows the order records screen as four tabs, each a TrainingOrderListFragment in a ViewPager
 * linked to the tab layout. The tab titles come from titles, matched by index to the fragments. A
 * top spacer is first sized to the status bar height.
 */
package com.soldatix.training.page.home

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.activity_training_order_record.*

//训练版-订单
class TrainingOrderRecordActivity : BaseActivity() {

    //订单列表分类标题
    private val titles = listOf("充值", "包月", "AI研修", "消费")

    override fun getContentLayoutId() = R.layout.activity_training_order_record

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TrainingOrderRecordActivity::class.java))
        }
    }

    override fun loadData() {
    }

    override fun initListeners() {
    }

    override fun initData() {
        // Stretch the top spacer to the status bar height
        val topSpaceView = t_learning_top_space_view
        // Below API 19 the spacer is left as the layout declares it.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // If the dimen is not found, getIdentifier returns 0 and the spacer height becomes 0.
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        //交易订单列表
        val fs = mutableListOf<BaseFragment>()
        t_tab_layout_order.setupWithViewPager(t_view_pager_order)
        // Only the first tab's fragment is created with true; the other three get false.
        fs.add(TrainingOrderListFragment.newInstance(true))
        fs.add(TrainingOrderListFragment.newInstance(false))
        fs.add(TrainingOrderListFragment.newInstance(false))
        fs.add(TrainingOrderListFragment.newInstance(false))
        // fs and titles must stay the same length and order, so that the fragment at index 0 sits
        // under "充值".
        t_view_pager_order.adapter = TabPagerAdapter(fs, titles, supportFragmentManager)
    }

}
