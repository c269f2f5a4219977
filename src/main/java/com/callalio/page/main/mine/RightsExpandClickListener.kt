/*
 * Toggles the rights list between all entries and the first four, using the arrow image's rotation
 * as state: 0 degrees means collapsed, so a click expands the list and turns the arrow to 180.
 */
package com.callalio.page.main.mine

import android.view.View
import android.widget.ImageView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

internal class RightsExpandClickListener(private val owner: MonthMemberFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        owner.rightsShowList.clear()
        if (owner.requireView().findViewById<ImageView>(R.id.rights_image).rotation == 0.0f){
            owner.requireView().findViewById<ImageView>(R.id.rights_image).rotation = 180.0f
            owner.rightsShowList.addAll(owner.rightsList)
        }else{
            owner.requireView().findViewById<ImageView>(R.id.rights_image).rotation = 0.0f
            // Collapsing keeps at most four, e.g. seven rights show four and three show all three.
            if (owner.rightsList.size> 4){
                owner.rightsShowList.addAll(owner.rightsList.subList(0,4))
            }else{
                owner.rightsShowList.addAll(owner.rightsList)
            }
        }
        owner.rightsAdapter.notifyDataSetChanged()
    }
}
