/*
 * Logs the tap and starts the school search screen with an explicit intent built from the held
 * view's context.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.infopage.SchoolSearchActivity

internal class SchoolSearchClickListener(private val view: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        view.context.startActivity(Intent(view.context, SchoolSearchActivity::class.java))
    }

}
