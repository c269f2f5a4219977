/*
 * Shows bonus details as two MineBonusFragment pages, built with 1 and 2, in a ViewPager linked to
 * a TabLayout. A posted runnable and the app bar offset listener share one reference for the head
 * layout height. The score total is requested on every onStart and handled by BonusTotalObserver.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.view.TabPagerAdapter
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_bonus.*
import kotlin.jvm.internal.Ref

class MineBonusActivity : BaseActivity() {

    override fun initListeners() {
        // shared between the head layout runnable and the app bar offset listener
        val headHeightRef = Ref.ObjectRef<Int>()
        // post queues the runnable on the UI thread, so the offset listener can fire while the
        // value is still null.
        headHeightRef.element = null

        headLayout.post(HeadLayoutHeightRunnable(this, headHeightRef))
        appbar_layout.addOnOffsetChangedListener(BonusAppBarOffsetListener(this, headHeightRef))
        rule_entrance.setOnClickListener(BonusWebClickListener(this))

        goto_member_TV.setOnClickListener(MemberCenterClickListener(this))
    }


    /**
     * Titles pair with fragmentList by position, so the two lists must stay in the same order.
     */
    private val titleList = listOf("收入明细", "支出明细")

    private val fragmentList = mutableListOf<BaseFragment>()

    override fun loadData() {

    }

    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun initData() {
        // Linking before the adapter exists works because TabLayout refreshes its tabs when the
        // pager later gets an adapter.
        tab_layout.setupWithViewPager(bonus_view_pager)
        fragmentList.run {
            add(MineBonusFragment.newInstance(1))
            add(MineBonusFragment.newInstance(2))
            // Inside run, this is fragmentList, which becomes the adapter's page list.
            bonus_view_pager.adapter = TabPagerAdapter(this, titleList, supportFragmentManager)
        }
        userViewModel.scoreValue.observe(this, BonusTotalObserver(this))

    }

    override fun onStart() {
        super.onStart()
        // loadData is empty, so refreshing here updates the total each time the activity comes
        // back to the foreground.
        userViewModel.requestScoreValue()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_mine_bonus
    }
}
