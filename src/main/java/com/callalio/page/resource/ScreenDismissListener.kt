package com.callalio.page.resource

import android.widget.PopupWindow

/** The resource list's filter popup closed: the filter bar shows the filters now set. */
class ScreenDismissListener(private val activity: ResourceListActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.notifyScreenTextChange()
    }
}
