/*
 * Hosts the bean lottery screen. It pads the toolbar by the status bar height and attaches four
 * observers to UserCenterViewModel's balance, prize count, prize list and prize result. It then
 * requests the first three of these. Each observer and click listener is given this activity, so
 * the public fields below are state shared with those helpers.
 */
package com.callalio.page.main.mine.bean

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import common.ui.statusbar.StatusBarHelper
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BeanPrizeBean
import com.callalio.bean.BeanPrizeResult
import com.callalio.viewmodel.UserCenterViewModel

class BeanLotteryActivity : BaseActivity() {
    /**
     * Created lazily, so the provider is only queried on first use, which is after the activity
     * exists; the view model is scoped to this activity.
     */
    val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }
    val prizeList: MutableList<BeanPrizeBean> = mutableListOf()
    var beanPrizeResult:BeanPrizeResult?=null
    /**
     * Starts at 0. Like prizeList and beanPrizeResult, it is never written in this class and is
     * left to the helpers that receive the activity.
     */
    var drawTime=0L

    override fun getContentLayoutId(): Int = R.layout.activity_bean_lottery

    override fun initData() {
        val topSpaceView = findViewById<View>(R.id.toolbar_top_space_view)
        // 顶部占位 View 撑出状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 19 the spacer keeps the visibility and height from its layout.
            topSpaceView.visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = topSpaceView.layoutParams
            val context: Context = topSpaceView.context
            val resources: Resources = context.resources
            // Looks up the platform dimension by name. An identifier of 0 means it was not found,
            // so the height falls back to 0 instead of making getDimensionPixelSize throw.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        userViewModel.balance.observe(this, LotteryBeanNumObserver(this))
        userViewModel.prizeCount.observe(this, LotteryNumObserver(this))
        userViewModel.beanPrizes.observe(this, LotteryPrizeObserver(this))
        userViewModel.prizeResult.observe(this, PrizeResultObserver(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
    }

    override fun initListeners() {
        findViewById<LinearLayout>(R.id.common_toolbar_back).setOnClickListener(BackClickListener(this))
        findViewById<ImageView>(R.id.id_draw_btn).setOnClickListener(LotteryDrawClickListener(this))
        findViewById<ImageView>(R.id.lottery_log_IV).setOnClickListener(LotteryLogClickListener(this))
    }

    override fun loadData() {
        // Nothing here hides the loading indicator again. prizeResult is not requested here, so
        // its observer only gets data from a request made elsewhere.
        showLoading()
        userViewModel.requestBalance()
        userViewModel.requestPrizeCount()
        userViewModel.requestBeanPrizes()
    }
}
