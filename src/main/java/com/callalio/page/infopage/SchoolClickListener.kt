/*
 * Opens the info page of the tapped school: after tracking the click, it starts
 * SchoolInfoPageActivity with the school's id, using the list adapter's context.
 */
package com.callalio.page.infopage

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SchoolBean

internal class SchoolClickListener(private val school: SchoolBean, private val adapter: SchoolListAdapter, private val viewHolder: BaseViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {

        DataAutoTrackHelper.trackViewOnClick(v)

        val context = adapter.adapterContext

        SchoolInfoPageActivity.start(context, school.schoolId)

    }
}
