/*
 * Expands or collapses the member-rights list in SeniorMemberFragment. The arrow image's rotation
 * is the only record of which state the list is in.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class RightsToggleListener(private val fragment: SeniorMemberFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        // The display list is cleared first so that entries are never appended twice.
        fragment.rightsShowList.clear()
        // A rotation of 0 means collapsed: the arrow turns to 180 and every right is shown.
        // Otherwise the arrow returns to 0 and at most the first four are shown, so 7 rights show
        // 4 and 3 rights show all 3.
        if (fragment.requireView().findViewById<ImageView>(R.id.rights_image).rotation == 0f) {
            fragment.requireView().findViewById<ImageView>(R.id.rights_image).rotation = 180f
            fragment.rightsShowList.addAll(fragment.rightsList)
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.rights_image).rotation = 0f
            if (fragment.rightsList.size > 4) {
                fragment.rightsShowList.addAll(fragment.rightsList.subList(0, 4))
            } else {
                fragment.rightsShowList.addAll(fragment.rightsList)
            }
        }
        fragment.rightsAdapter.notifyDataSetChanged()
    }
}
