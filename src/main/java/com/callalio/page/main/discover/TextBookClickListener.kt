package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.mine.MineTextBookActivity

/**
 * 描述：打开课本点击
 */
internal class TextBookClickListener(private val view: View) : View.OnClickListener {
    /**
     * The click is tracked before navigation. The activity starts from the captured view's
     * context, not from v.
     */
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)

        view.context.startActivity(Intent(view.context, MineTextBookActivity::class.java))
    }
}
