/*
 * Opens or toggles the activity's filter dialog. After tracking the click it resizes the dialog,
 * hides the soft keyboard and clears focus from the search box, then calls switchShow with the
 * "filter_dialog" tag.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.EditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class FeatureListFilterButtonListener(private val activity: FeatureListActivity): View.OnClickListener{

    override fun onClick(v: View){

        DataAutoTrackHelper.trackViewOnClick(v)

        activity.setFilterDialogHeight()

        activity.hideSoftInput()

        activity.findViewById<EditText>(R.id.search_search_box).clearFocus()

        activity.filterDialogFragment.switchShow(activity.supportFragmentManager, "filter_dialog")
    }
}
