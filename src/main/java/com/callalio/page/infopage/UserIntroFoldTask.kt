/*
 * Runs after the intro TextView is laid out and decides whether the fold arrow is needed. It then
 * sets an end ellipsis on the intro.
 */
package com.callalio.page.infopage

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.bean.OrganizationInfo

/**
 * 处理用户简介折叠
 */
internal class UserIntroFoldTask constructor(
    private val headView: View,
    private val organizationInfo: OrganizationInfo,
    private val observer: OrgIndexObserver<*>
) : Runnable {

    override fun run() {
        // getLineEnd(3) is the offset after the fourth line; with three or fewer lines, lineEnd is
        // 0. For example, a 200-character intro whose fourth line ends at offset 120 shows the
        // arrow.
        val lineEnd = headView.findViewById<TextView>(R.id.user_intro).layout.let { if (it.lineCount > 3) it.getLineEnd(3) else 0 }
        if (lineEnd < organizationInfo.intro!!.length && lineEnd != 0) {
            headView.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.VISIBLE
        } else {
            headView.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.GONE
        }
        headView.findViewById<TextView>(R.id.user_intro).ellipsize = TextUtils.TruncateAt.END
    }
}
