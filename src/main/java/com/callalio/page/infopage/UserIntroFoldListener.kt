/*
 * Toggles the school intro between folded and expanded on each click, and keeps the state in the
 * activity's infoFolded flag.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class UserIntroFoldListener(private val view: View, private val activity: SchoolInfoPageActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.infoFolded) {
            // Expanded allows up to 100 lines with an up arrow, and folded caps the text at 4
            // lines with a down arrow. The flag alone records the state, so it must flip in step
            // with the views.
            view.findViewById<TextView>(R.id.user_intro).maxLines = 100
            view.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_up)
            activity.infoFolded = false
        } else {
            view.findViewById<TextView>(R.id.user_intro).maxLines = 4
            view.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_down)
            activity.infoFolded = true
        }
        // The resource list scrolls back to position 0 after each toggle.
        activity.findViewById<RecyclerView>(R.id.resource_recycler).smoothScrollToPosition(0)
    }
}
