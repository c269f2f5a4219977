/*
 * Registers SchoolInfoObserver on UserCenterViewModel.mineSchool, then requests the school for the
 * cached user's id. The bind and open buttons hand the activity to their listeners. schoolInfo is
 * written only through the companion's setSchoolInfo. Any child screen that returns RESULT_OK
 * triggers a fresh request, so the screen shows the school as it stands after a bind or an open.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.callalio.base.BaseActivity
import com.callalio.bean.MineSchoolBean
import com.callalio.util.c.UserCache
import com.callalio.viewmodel.UserCenterViewModel
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_mine_school.*

/**
 * 我的学校: binds the user to a school, or opens the bound school's service.
 */
class MineSchoolBaseActivity : BaseActivity() {

    /** The bound school's id; 0 until the server names one. */
    internal var schoolInfo: Int = 0

    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun getContentLayoutId() = R.layout.activity_mine_school

    override fun initData() {
        userViewModel.mineSchool.observe(this, SchoolInfoObserver(this))
    }

    override fun loadData() {
        // With no cached user info or no userId, the request goes out for id 0.
        userViewModel.requestMineSchool(UserCache.getUserInfo()?.userId?.toInt() ?: 0)
    }

    override fun initListeners() {
        mine_school_bind.setOnClickListener(SchoolBindClickListener(this))
        mine_school_open.setOnClickListener(MineSchoolOpenClickListener(this))
    }

    // Only the result code is checked, not the request code, so an OK from any screen started from
    // here reloads the school.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // binding (1) or opening (2) changed the user's school
        if (resultCode == Activity.RESULT_OK) loadData()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MineSchoolBaseActivity::class.java))
        }

        /**
         * Copies only the schoolId out of the bean; the other fields of MineSchoolBean are not
         * kept.
         */
        fun setSchoolInfo(activity: MineSchoolBaseActivity, school: MineSchoolBean) {
            activity.schoolInfo = school.schoolId
        }
    }
}
