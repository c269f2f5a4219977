/*
 * Whenever the popup closes, the activity updates its screen text through notifyScreenTextChange.
 */
package com.callalio.page.setresource

import android.widget.PopupWindow

internal class SubjectListDismissListener(private val activity:SubjectListActivity):PopupWindow.OnDismissListener{
    override fun onDismiss() {
        activity.notifyScreenTextChange()
    }
}
