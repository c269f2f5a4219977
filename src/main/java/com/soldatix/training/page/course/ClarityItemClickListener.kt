/*
 * Tap handler for one clarity option that reports the tap and passes that option's value to the
 * adapter's callBack. What happens next is decided by whatever callback the adapter holds.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.training.bean.ClarityBean

internal class ClarityItemClickListener(private val adapter: ClarityChapterAdapter, private val holder: BaseViewHolder, private val clarity: ClarityBean) : View.OnClickListener {
    override fun onClick(it: View?) {
        DataAutoTrackHelper.trackViewOnClick(it)
        adapter.callBack(clarity.value)
    }
}
