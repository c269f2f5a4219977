/*
 * Puts the down arrow back on the fragment's all-content label when its popup window closes.
 */
package com.callalio.page.setresource

import android.widget.PopupWindow
import android.widget.TextView

import com.soldatix.client.R

internal class ArrowResetDismissListener(private val owner: FeatureContentsFragment) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Compound drawables are indexed left, top, right, bottom, so only the right one is
        // replaced. The view!! calls throw if the fragment has no view when the popup closes.
        owner.view!!.findViewById<TextView>(R.id.all_content_TV).setCompoundDrawablesWithIntrinsicBounds(
            owner.view!!.findViewById<TextView>(R.id.all_content_TV).compoundDrawables[0],
            owner.view!!.findViewById<TextView>(R.id.all_content_TV).compoundDrawables[1],
            owner.context?.resources?.getDrawable(
                R.drawable.arrow_down_s
            ), owner.view!!.findViewById<TextView>(R.id.all_content_TV).compoundDrawables[3]
        )
    }
}
