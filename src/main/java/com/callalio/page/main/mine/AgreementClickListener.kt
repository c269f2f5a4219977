/*
 * Opens the agreement page in the in-app web view when the fragment's view is clicked. The click
 * is tracked and printed to standard output first.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.main.WebViewActivity

internal class AgreementClickListener(private val fragment: MonthMemberFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        println("click agreement")
        // getActivity returns null while the fragment is detached, and in that case the click
        // opens nothing.
        val activity: FragmentActivity? = fragment.getActivity()
        if (activity != null) {
            WebViewActivity.start(activity, AGREEMENT)
        }
    }

    companion object {
        /**
         * Built through Constants.serverUrl once, when the companion is first initialised, and
         * then reused for every click.
         */
        private val AGREEMENT = Constants.serverUrl("https://paycenter.portal.example/html/agreement/mmonthly/index.html?from=app")
    }
}
