package com.callalio.util

import android.app.Activity
import android.os.Build

/** Screen shape checks (navigation bar ones are in NavigationBarUtils). */
object ScreenUtil {
    /** Whether the window has a display cutout (notch); always false before Android 9. */
    fun hasNotch(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        return activity.window.decorView.rootWindowInsets?.displayCutout != null
    }
}
