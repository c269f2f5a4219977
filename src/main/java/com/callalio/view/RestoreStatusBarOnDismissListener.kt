package com.callalio.view

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.widget.PopupWindow

/**
 * Dismiss listener that sets the activity's status bar colour to transparent when the popup
 * closes. This is done only on API 21 and above, where statusBarColor exists.
 */
internal class RestoreStatusBarOnDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
