/*
 * Reports the click, then scrolls resource_recycler so that adapter position 1 sits flush at the
 * top; the cast requires that recycler to use a LinearLayoutManager.
 */
package com.callalio.page.infopage

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class ResourceScrollClickListener(private val activity: UserInfoPageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        (activity.findViewById<RecyclerView>(R.id.resource_recycler).layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(1, 0)
    }
}
