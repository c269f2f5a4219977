/*
 * Toggles the organisation intro between folded and unfolded on each click. It reads and flips the
 * activity's infoFolded flag, changes the intro's line limit, and swaps the arrow icon to match.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class IntroFoldClickListener(
    private val headView: View,
    private val activity: OrgInfoPageActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.apply {
            if (infoFolded) {
                // 100 lines serves as the unfolded limit; a longer text is still cut there.
                headView!!.findViewById<TextView>(R.id.user_intro).maxLines = 100
                headView!!.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_up)
                infoFolded = false
            } else {
                headView!!.findViewById<TextView>(R.id.user_intro).maxLines = 4
                headView!!.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_down)
                infoFolded = true
            }
            // Runs after either branch, so every toggle scrolls the resource list back to its
            // first item.
            findViewById<RecyclerView>(R.id.resource_recycler).smoothScrollToPosition(0)
        }
    }
}
