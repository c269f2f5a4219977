/*
 * When the catalog popup on ResourceSearchActivity closes, turns the catalog arrow icon back to
 * its downward form.
 */
package com.callalio.page.resource

import android.widget.ImageView
import android.widget.PopupWindow
import com.soldatix.client.R

class CatalogPopupDismissListener(private val activity: ResourceSearchActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.catalog_IV).setImageResource(R.drawable.arrow_down)
    }
}
