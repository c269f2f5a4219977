/*
 * When the popup closes, asks the list activity to update its screen text.
 */
package com.callalio.page.setresource

import android.widget.PopupWindow

internal class PopupDismissListener(private val activity: FeatureListActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.notifyScreenTextChange()
    }
}
