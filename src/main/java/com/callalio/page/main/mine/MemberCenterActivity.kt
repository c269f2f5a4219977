/*
 * Shows a membership center with three tabbed pages (senior, monthly and AI training membership)
 * in a ViewPager linked to a TabLayout. Callers go through start or startWithIntent, which put the
 * type, minimum price and activity ids into the intent. The activity reads these lazily, builds
 * the three fragments in initData, styles the tabs and opens the page that matches the type.
 * Activity results are passed on to every fragment held by the support fragment manager.
 */
package com.callalio.page.main.mine

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import com.soldatix.training.page.buy.TrainingVipFragment
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.view.TabPagerAdapter
import common.ui.statusbar.StatusBarHelper

class MemberCenterActivity :BaseActivity() {
    companion object {
        /**
         * 高级会员
         */
        const val TYPE_ADVANCED = 1
        /**
         * 包月会员
         */
        const val TYPE_MONTHLY = 2

        /**
         * AI 研修会员
         */
        const val TYPE_AI = 3

        /**
         * 指定跳转到会员页面的那个会员Type
         */
        fun startWithIntent(
            context: Context, intent: Intent, type: Int, minPrice: Double?,
            activityIds: String
        ) {
            // The caller's intent is reused, so any extras and flags it already holds go along
            // with these three.
            intent.setClass(context, MemberCenterActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("minPrice", minPrice)
            intent.putExtra("activityIds", activityIds)
            context.startActivity(intent)
        }

        /**
         * 使用新的 Intent 跳转到会员页面
         */
        fun start(context: Context, type: Int, minPrice: Double?, activityIds: String) {
            startWithIntent(context, Intent(), type, minPrice, activityIds)
        }
    }

    /**
     * Type is 0 when the extra is missing, and the when block at the end of initData then opens
     * page 0.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val minPrice by lazy { intent.getDoubleExtra("minPrice", 0.0) }
    /**
     * May be null, which is why each use below falls back to an empty string.
     */
    private val activityIds by lazy { intent.getStringExtra("activityIds") }
    /**
     * The order must match the order of fragmentList and the page indexes used for each type
     * below; tab i takes titleList[i].
     */
    private val titleList: List<String> = listOf("高级会员", "包月会员", "AI研修会员")
    private val fragmentList = ArrayList<BaseFragment>()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_member_center
    }

    override fun initListeners() {
        findViewById<LinearLayout>(R.id.common_toolbar_back).setOnClickListener(MemberCenterCloseClickListener(this))
    }

    override fun loadData() {
    }

    override fun initData() {
        //顶部占位高度设为状态栏高度
        val topSpaceView = findViewById<View>(R.id.member_toolbar_top_space_view)
        // The spacer height is the system "status_bar_height" dimension; getIdentifier returns 0
        // when that resource is not found, and the height then becomes 0.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        //初始化Fragment
        if (fragmentList.isNotEmpty()) {
            // Clearing first keeps a repeated initData from adding duplicates, which would leave
            // six fragments against three titles.
            fragmentList.clear()
        }
        //高级会员
        fragmentList.add(SeniorMemberFragment.create(minPrice, activityIds ?: ""))
        //包月会员
        fragmentList.add(MonthMemberFragment.newInstance(minPrice, activityIds ?: ""))
        //AI 研修会员
        fragmentList.add(TrainingVipFragment.newInstance(type == TYPE_AI))
        //设置ViewPager 的adapter
        findViewById<ViewPager>(R.id.member_view_pager).adapter = TabPagerAdapter(fragmentList, titleList, supportFragmentManager)
        // A limit of 3 is more than the two neighbours any of the three pages can have, so no page
        // is destroyed while swiping.
        findViewById<ViewPager>(R.id.member_view_pager).offscreenPageLimit = 3
        //设置tablayout
        findViewById<TabLayout>(R.id.member_tab_layout).setupWithViewPager(findViewById(R.id.member_view_pager))
        // Tab changes after setup are styled by this listener; the loop below sets only the first
        // look of each tab.
        findViewById<TabLayout>(R.id.member_tab_layout).addOnTabSelectedListener(TabStyleListener())
        //给Tab 设置样式
        for (i in titleList.indices){
            findViewById<TabLayout>(R.id.member_tab_layout).getTabAt(i)?.let {
                it.setCustomView(R.layout.item_tab_layout)
                if (it.customView is TextView){
                    (it.customView as TextView).let { tabTextView -> 
                        tabTextView.text = titleList[i]
                        if (findViewById<ViewPager>(R.id.member_view_pager).currentItem == i) {
                            tabTextView.typeface = Typeface.DEFAULT_BOLD
                            tabTextView.textSize = 17f
                            tabTextView.context?.let {
                                tabTextView.setTextColor(ContextCompat.getColor(it, R.color.c_f9df91)) }
                        } else {
                            tabTextView.textSize = 15f
                            tabTextView.typeface = Typeface.DEFAULT
                            tabTextView.context?.let {
                                tabTextView.setTextColor(ContextCompat.getColor(it, R.color.c_95865B)) }
                        }
                    }
                }
            }
        }
        // For example, type 3 (TYPE_AI) opens page 2, and 0 or any unknown value opens page 0.
        findViewById<ViewPager>(R.id.member_view_pager).currentItem = when (type) {
            TYPE_ADVANCED -> 0
            TYPE_MONTHLY -> 1
            TYPE_AI -> 2
            else -> 0
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.run {
            // Every fragment directly held by this manager gets the result, whatever its request
            // code.
            fragments.forEach {fragment ->
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
    }

}
