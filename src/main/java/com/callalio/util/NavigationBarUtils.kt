/*
 * Answers navigation-bar questions: the framework's bar height, whether vivo gesture navigation or
 * Xiaomi forced full-screen gestures are switched on, whether an activity's display loses height
 * to a bar, and the full display height. The methods are independent; each reads resources, system
 * settings or display metrics afresh on every call.
 */
package com.callalio.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager

object NavigationBarUtils {

    fun getNavigationBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the framework resource does not exist; here only its
        // existence is tested, and the height then comes from the framework dimen.
        return if (context.resources.getIdentifier(
                "config_showNavigationBar", "bool", "android"
            ) != 0
        ) {
            val resourceId = context.resources.getIdentifier(
                "navigation_bar_height", "dimen", "android"
            )
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    fun hasNavigationGesture(context: Context): Boolean {
        // contains is case-sensitive here, so both spellings are checked; a missing setting reads
        // as 0, meaning off.
        return if (Build.MANUFACTURER.contains("VIVO", false) || Build.MANUFACTURER.contains(
                "vivo", false
            )
        ) Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0
        else false
    }

    fun isFullScreenGestureForced(context: Context): Boolean {
        return if (Build.MANUFACTURER == "Xiaomi") Settings.Global.getInt(
            context.contentResolver, "force_fsg_nav_bar", 0
        ) != 0 else false
    }

    /**
     * A virtual navigation bar takes part of the real display, so the usable height is smaller.
     */
    fun hasNavigationBar(activity: Activity): Boolean {
        val display = activity.windowManager.defaultDisplay
        val real = DisplayMetrics()
        display.getRealMetrics(real)
        val usable = DisplayMetrics()
        display.getMetrics(usable)
        // Example: a real height of 2340 and a usable height of 2214 leave 126 pixels, so a bar is
        // reported.
        return real.heightPixels - usable.heightPixels > 0
    }

    /**
     * The full height of the display in pixels, navigation and status bars included.
     */
    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val real = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(real)
        return real.heightPixels
    }
}
