/*
 * Any click opens BindSchoolActivity from the given activity with a fixed argument of 1.
 */
package com.callalio.page.main.mine

import android.view.View

/**
 * 处理跳转到绑定学校页面的点击事件
 */
internal class SchoolBindClickListener(
        private val activity: MineSchoolBaseActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        BindSchoolActivity.start(activity, 1)
    }

}
