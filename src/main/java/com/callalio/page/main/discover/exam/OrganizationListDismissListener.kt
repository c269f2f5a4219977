/*
 * Resets the type selector arrow on OrganizationListActivity to its down image whenever the popup
 * closes, looking the view up again on each dismiss.
 */
package com.callalio.page.main.discover.exam

import android.widget.ImageView
import android.widget.PopupWindow
import com.soldatix.client.R

internal class OrganizationListDismissListener(private val activity: OrganizationListActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.type_change_IV).setImageResource(R.drawable.img_arrow_down_999999)
    }
}
