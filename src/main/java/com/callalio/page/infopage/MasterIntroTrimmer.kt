/*
 * Runs after the short master intro has been laid out and splits the intro at the end of its
 * second line. Whatever follows goes into a separate intro view, shown only when text remains. End
 * ellipsis is then turned back on for the short view.
 */
package com.callalio.page.infopage

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.bean.MasterInfo

class MasterIntroTrimmer(
    private val view: View,
    private val masterInfo: MasterInfo,
    private val observer: SchoolPageObserver<*>
) : Runnable {
    override fun run() {
        // 获取直接写在布局中的TextView
        val textView = view.findViewById<TextView>(R.id.master_intro_short)
        //  获取第二行的结束位置，行号从0开始
        val lineEnd = textView.layout.let { if (it.lineCount > 1) it.getLineEnd(1) else 0 }
        // lineEnd is 0 for a one-line layout, so the extra area is hidden; for example, a
        // 120-character intro whose second line ends at 60 shows characters 60 to 119 there.
        if (lineEnd < masterInfo.intro.length && lineEnd != 0) {
            view.findViewById<LinearLayout>(R.id.master_intro_layout).visibility = View.VISIBLE
            // 显示前两行之后的剩余简介
            view.findViewById<TextView>(R.id.master_intro).text =
                masterInfo.intro.substring(lineEnd)
        } else {
            view.findViewById<LinearLayout>(R.id.master_intro_layout).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.master_intro_short).ellipsize = TextUtils.TruncateAt.END
    }
}
