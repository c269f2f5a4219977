/*
 * Runs once the intro TextView is laid out: it shows the expand arrow only when the intro
 * continues past its fourth line, hides it otherwise, and then restores end ellipsizing.
 */
package com.callalio.page.infopage

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.bean.UserPageInfo

/**
 * 折叠显示检查者
 */
class IntroFoldChecker(
    private val headView: View,
    private val userInfo: UserPageInfo,
    private val observer: UserPageObserver
) : Runnable {
    override fun run() {
        // 文本在最大行数下是否折叠，折叠则展示展开按钮，未折叠隐藏展开按钮
        if (headView.findViewById<TextView>(R.id.user_intro).layout != null) {
            // getLineEnd(3) is where the fourth line ends. For example, a 200-character intro
            // whose fourth line ends at 120 shows the arrow; three or fewer lines give 0, which
            // hides it.
            val lineEnd = headView.findViewById<TextView>(R.id.user_intro).layout.let { if (it.lineCount > 3) it.getLineEnd(3) else 0 }
            if (lineEnd < userInfo.intro.length && lineEnd != 0) {
                headView.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.VISIBLE
            } else {
                headView.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.GONE
            }
        }
        headView.findViewById<TextView>(R.id.user_intro).ellipsize = TextUtils.TruncateAt.END
    }
}
