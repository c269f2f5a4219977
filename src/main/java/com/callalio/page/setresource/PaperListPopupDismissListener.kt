/*
 * Updates the paper-list screen text whenever the popup closes, including when it closes without a
 * confirm.
 */
package com.callalio.page.setresource

import android.widget.PopupWindow

internal class PaperListPopupDismissListener(private val activity: PaperListActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.notifyScreenTextChange()
    }
}
