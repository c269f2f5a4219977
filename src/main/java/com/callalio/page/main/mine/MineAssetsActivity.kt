/*
 * Hosts four asset tabs, one fragment per tab, in content_fl and swaps them on the same activity
 * instead of recreating them. initData builds the fragment list, reusing any fragment the fragment
 * manager restored under its tab tag. It then treats the visible one as the current tab, or adds
 * the default tab on first launch. switchFragment hides the current fragment and shows or adds the
 * chosen one while renderNavButton highlights the matching header. Asset data is requested in
 * loadData and delivered to observers registered in initData.
 */
package com.callalio.page.main.mine

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_my_assets_home.*
import java.util.ArrayList

class MineAssetsActivity : BaseActivity() {

    override fun initListeners() {
        store_cl.setOnClickListener(AssetsZeroTabClickListener(this))
        normal_point_cl.setOnClickListener(AssetsOneTabClickListener(this))
        senior_point_cl.setOnClickListener(AssetsTwoTabClickListener(this))
        cash_cl.setOnClickListener(AssetsClickListener(this))
    }

    override fun loadData() {
        userViewModel.requestAssetsDetail()
    }

    lateinit var viewModel: AssetsViewModel

    private val fragments = ArrayList<Fragment>()

    /**
     * Must always name the fragment that is visible in content_fl, because switchFragment hides
     * fragments[currentIndex] before showing the new tab.
     */
    private var currentIndex = DEFAULT_TAB

    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun initData() {
        viewModel = ViewModelProviders.of(this).get(AssetsViewModel::class.java)
        // The view model outlives a configuration change, so count is reset to 0 every time
        // initData runs, including after recreation.
        viewModel.count = 0

        // Fragments are tagged with their tab index as a string, matching the tags used when
        // adding them. This lets a recreated activity reuse restored fragments rather than
        // stacking duplicates, so the list order must follow the tab constants.
        fragments.add(supportFragmentManager.findFragmentByTag(STORE_TAB.toString()) ?: AssetsCateFragment.newInstance())
        fragments.add(supportFragmentManager.findFragmentByTag(NORMAL_POINT_TAB.toString()) ?: AssetsCateFragment.newInstance())
        fragments.add(supportFragmentManager.findFragmentByTag(SENIOR_POINT_TAB.toString()) ?: AssetsCateFragment.newInstance())
        fragments.add(supportFragmentManager.findFragmentByTag(CASH_TAB.toString()) ?: AssetsCateFragment.newInstance())

        // After recreation, the fragment that is added and not hidden was the one on screen, e.g.
        // tab 2 gives restoredIndex 2; on first launch nothing is added, so the result is -1 and
        // the default tab is added.
        val restoredIndex = fragments.indexOfFirst { it.isAdded && !it.isHidden }
        if (restoredIndex >= 0) {
            currentIndex = restoredIndex
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content_fl, fragments[DEFAULT_TAB], DEFAULT_TAB.toString())
            transaction.commit()
        }

        renderNavButton(currentIndex, true)

        viewModel.successLiveData.observe(this, MineAssetsObserver(this))
        userViewModel.assetsDetail.observe(this, AssetsDetailObserver(this))

    }

    fun switchFragment(showIndex: Int) {
        if (currentIndex == showIndex) {
            //重复点击当前页面无效
            return
        }
        renderNavButton(showIndex, false)

        val transaction = supportFragmentManager.beginTransaction()
        //直接获取当前缓存的Fragment
        val hiddenFragment = fragments[currentIndex]
        val currentFragment = fragments[showIndex]

        // Hiding first keeps at most one fragment visible, which the restore check in initData
        // relies on.
        transaction.hide(hiddenFragment)

        //判断要展示的页面有没有被添加过
        if (!currentFragment.isAdded) {
            // commitAllowingStateLoss does not throw if state was already saved, but then this
            // change may not survive recreation.
            transaction.add(R.id.content_fl, currentFragment, showIndex.toString())
            transaction.commitAllowingStateLoss()
        } else {
            transaction.show(currentFragment)
            transaction.commitAllowingStateLoss()

            // Only a fragment being shown again gets loadData here; a fragment added for the first
            // time receives no call from this method.
            currentFragment as BaseFragment

            currentFragment.loadData()
        }
        currentIndex = showIndex
    }

    /**
     * Drops a zero fraction, so 12.0 gives "12" and 12.5 gives "12.5". toInt clamps large values,
     * so 3e10 becomes 2147483647, the difference is non-zero, and the method returns "3.0E10".
     */
    fun toTextString(points: Double): String {
        val intPart = points.toInt()
        return if (points - intPart == 0.0) {
            intPart.toString()
        } else {
            points.toString()
        }

    }

    /**
     * 渲染导航按钮的透明度和指示图标
     */
    private fun renderNavButton(index: Int, special: Boolean) {

        // Every header is dimmed and every indicator hidden first, so exactly one tab is
        // highlighted; an index outside 0..3 leaves all four dimmed.
        store_value_tv.alpha = 0.7F
        normal_point_tv.alpha = 0.7F
        senior_point_tv.alpha = 0.7F
        cash_tv.alpha = 0.7F
        textView22.alpha = 0.7F
        textView24.alpha = 0.7F
        textView26.alpha = 0.7F
        textView28.alpha = 0.7F
        trident1_iv.visibility = View.GONE
        trident2_iv.visibility = View.GONE
        trident3_iv.visibility = View.GONE
        trident4_iv.visibility = View.GONE
        when (index) {
            STORE_TAB -> {
                store_value_tv.alpha = 1F
                textView22.alpha = 1F
                trident1_iv.visibility = View.VISIBLE
            }
            NORMAL_POINT_TAB -> {
                normal_point_tv.alpha = 1F
                textView24.alpha = 1F
                trident2_iv.visibility = View.VISIBLE
            }
            SENIOR_POINT_TAB -> {
                senior_point_tv.alpha = 1F
                textView26.alpha = 1F
                trident3_iv.visibility = View.VISIBLE
            }
            CASH_TAB -> {
                cash_tv.alpha = 1F
                textView28.alpha = 1F
                trident4_iv.visibility = View.VISIBLE
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_assets_home
    }

    companion object {

        private const val STORE_TAB = 0
        private const val NORMAL_POINT_TAB = 1
        private const val SENIOR_POINT_TAB = 2
        private const val CASH_TAB = 3

        private const val DEFAULT_TAB = STORE_TAB

        //FrameLayout中的Fragment的状态的Key值
        private const val FRAGMENT_STATE_KEY = "current_fragment"


    }
}
