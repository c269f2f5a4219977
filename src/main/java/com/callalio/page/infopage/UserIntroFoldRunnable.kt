/*
 * Shows the fold arrow only when the intro's laid-out text continues past its fourth line, then
 * sets end ellipsizing. It needs the TextView's layout to exist, so it must run after layout.
 */
package com.callalio.page.infopage

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.bean.SchoolInfo

internal class UserIntroFoldRunnable(val view: View, val schoolInfo: SchoolInfo, val owner: SchoolPageObserver<*>) : Runnable{
    override fun run() {
        // getLineEnd(3) is the end offset of the fourth line; with 5 lines ending it at offset 120
        // and an intro of 200 characters, the arrow shows, while three lines or fewer give 0 and
        // hide it.
        val lineEnd = view.findViewById<TextView>(R.id.user_intro).layout.let { if (it.lineCount > 3) it.getLineEnd(3) else 0 }
        if (lineEnd < schoolInfo.schoolIntro.length && lineEnd != 0) {
            view.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.user_intro_fold).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.user_intro).ellipsize =
            TextUtils.TruncateAt.END

    }
}
