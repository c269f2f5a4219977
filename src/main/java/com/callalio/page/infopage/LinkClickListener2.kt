package com.callalio.page.infopage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.soldatix.client.R

/**
 * Taps on the school page's pinned section header: a tap on its label does what the section's
 * "all" button does (opens the section's more link).
 */
internal class LinkClickListener2(private val activity: SchoolInfoPageActivity) : OnHeaderClickAdapter() {
    override fun onHeaderClick(view: View?, id: Int, position: Int) {
        if (id == R.id.label_TV) {
            (activity.findViewById<RecyclerView>(R.id.resource_recycler)
                .findViewHolderForAdapterPosition(position)?.itemView ?: view?.rootView)
                ?.findViewById<View>(R.id.resource_all_TV)?.performClick()
        }
    }
}
