/*
 * Toggles the chosen area row of the question fragment. A tap flips the tapped row's selected flag
 * and clears every other row, so at most one row stays selected. It then scrolls that row to the
 * top of the questions list and redraws the area adapter.
 */
package com.callalio.page.exam

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.RealQuestionBean

internal class AreaItemClickListener(
    private val outerAdapter: RealQuestionAreaAdapter,
    private val holder: BaseViewHolder,
    private val bean: RealQuestionBean
) : View.OnClickListener {


    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        val outerFragment = outerAdapter.fragment

        val len: Int = outerFragment.realQuestionList.size
        // Example: with rows 0..3 and row 2 selected, tapping row 2 leaves all four false, while
        // tapping row 1 sets row 1 true and row 2 false.
        for (i in 0 until len) {
            if (i == holder.layoutPosition) {
                if (outerFragment.realQuestionList[i].selected) {
                    outerFragment.realQuestionList[i].selected = false
                } else {
                    outerFragment.realQuestionList[i].selected = true
                }
            } else {
                outerFragment.realQuestionList[i].selected = false
            }
        }
        // The cast expects the LinearLayoutManager that RealQuestionObserver installs on
        // real_questions_recycler. Offset 0 lines the row up with the top edge.
        val manager = outerFragment.requireView().findViewById<RecyclerView>(R.id.real_questions_recycler)
            .layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(holder.layoutPosition, 0)
        // Cleared on every tap, whichever way the toggle went.
        outerFragment.firstChoice = false
        // A full redraw, because up to two rows' flags can change on one tap.
        outerAdapter.notifyDataSetChanged()
    }
}
