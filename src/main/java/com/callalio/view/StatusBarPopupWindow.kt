/*
 * PopupWindow that, on Android N and above, shrinks its height before a drop-down display so it
 * ends at the bottom of the usable screen instead of using the height it was built with. A display
 * through showAtLocation instead tints the status bar on API 21 and above.
 */
package com.callalio.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import com.soldatix.client.R
import com.callalio.util.NavigationBarUtils

/**
 * 显示时修改 StatusBar 颜色的 PopupWindow
 *
 */
class StatusBarPopupWindow(private val activity: Activity, private val contentView: View, popupView: View, width: Int, height: Int)
    : PopupWindow(popupView, width, height) {

    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            // Space below the anchor: decor view height minus the anchor's bottom minus the
            // navigation bar height. For example, 2000 − 600 − 120 gives 1280 px.
            var anchorTop = activity.window.decorView.height - rect.bottom
            anchorTop -= NavigationBarUtils.getNavigationBarHeight(activity)

            // A negative result falls back to screen height minus the anchor's bottom. Display
            // metrics are used when a navigation bar exists, and
            // NavigationBarUtils.getScreenHeight otherwise.
            if (anchorTop < 0) {
                anchorTop = if (NavigationBarUtils.hasNavigationBar(activity)) {
                    //有虚拟navigation
                    activity.resources.displayMetrics.heightPixels - rect.bottom
                } else {
                    NavigationBarUtils.getScreenHeight(activity as Context) - rect.bottom
                }
            }

            // Set before super so the window opens at this height.
            height = anchorTop
        }
        super.showAsDropDown(anchor)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            // Only this show path tints the status bar; showAsDropDown leaves its colour
            // unchanged.
            window.statusBarColor = activity.resources.getColor(R.color.transparent_half)
        }
    }
}
