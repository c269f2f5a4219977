/*
 * Shows the user's orders as four tabbed fragments in a view pager and picks the opening tab from
 * the type extra set by start. Titles and fragments are paired by index, so both lists must keep
 * the same order.
 */
package com.callalio.page.main.mine.order

import android.content.Context
import android.content.Intent
import com.soldatix.client.R
import com.soldatix.training.page.home.TrainingOrderListFragment
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.page.main.mine.MineOrderFragment
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.activity_my_order.*

class MineOrderActivity : BaseActivity() {


    companion object {
        const val TYPE_RECHARGE = 0
        const val TYPE_MONTHLY = 1
        const val TYPE_TRAINING = 2   //培训订单
        /**
         * Sets the target class on an intent the caller supplies, so any extras already on it
         * travel along with type.
         */
        fun start(context: Context, intent: Intent, type: Int) {
            intent.setClass(context, MineOrderActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        fun start(context: Context, type: Int) {
            val intent = Intent()
            start(context, intent, type)
        }
    }

    private val titleList = listOf("充值", "包月","AI研修", "消费")
    private val fragmentList = arrayListOf<BaseFragment>()

    // A missing extra falls back to 0, which opens the recharge tab.
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }

    override fun loadData() {

    }

    override fun initData() {
        // Clearing first keeps a repeated initData call from stacking duplicate pages.
        if (!fragmentList.isEmpty())
            fragmentList.clear()
        val isTraining = type == TYPE_TRAINING
        fragmentList.add( MineOrderFragment.newInstance(1))
        fragmentList.add( MineOrderFragment.newInstance(2))
        fragmentList.add( TrainingOrderListFragment.newInstance(isTraining))
        fragmentList.add( MineOrderFragment.newInstance(3))
        order_view_pager.adapter = TabPagerAdapter(fragmentList, titleList, supportFragmentManager)
        // With four pages, a limit of 4 keeps every page alive while tabs are switched.
        order_view_pager.offscreenPageLimit = 4
        order_tab_layout.setupWithViewPager(order_view_pager)
        // Any type without a branch leaves the pager on its first tab.
        when(type){
            TYPE_RECHARGE ->order_view_pager.currentItem =0
            TYPE_MONTHLY ->order_view_pager.currentItem =1
            TYPE_TRAINING -> order_view_pager.currentItem = 2
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun initListeners() {

    }
}
