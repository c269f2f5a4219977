/*
 * Toggles the intro between expanded (maxLines 100, up arrow) and folded (4 lines, down arrow),
 * flipping activity.infoFolded to match.
 */
package com.callalio.page.infopage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class UserIntroToggleClickListener(val view: View, val activity: UserInfoPageActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (activity.infoFolded) {
            view.findViewById<TextView>(R.id.user_intro).maxLines = 100
            view.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_up)
            activity.infoFolded = false
        } else {
            view.findViewById<TextView>(R.id.user_intro).maxLines =
                4
            view.findViewById<ImageView>(R.id.user_intro_fold).setImageResource(R.drawable.arrow_down)
            activity.infoFolded = true
        }
        // Runs after either toggle, so expanding or collapsing the intro both scroll the resource
        // list back to its first item.
        activity.findViewById<RecyclerView>(R.id.resource_recycler).smoothScrollToPosition(0)
    }
}
