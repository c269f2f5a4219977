/*
 * Handles a tap on the clear control. It records the click, empties the search box, and swaps the
 * result container out for the t_search_content scroll view.
 */
package com.soldatix.training.page

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

/**
 * 清除搜索点击监听器
 */
internal class ClearSearchClickListener(private val activity: TrainingSearchActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Setting empty text also fires any TextWatcher attached to the box.
        activity.findViewById<AppCompatEditText>(R.id.t_search_box).setText("")
        activity.findViewById<LinearLayout>(R.id.t_search_result_container).visibility = View.GONE
        activity.findViewById<ScrollView>(R.id.t_search_content).visibility = View.VISIBLE
    }
}
