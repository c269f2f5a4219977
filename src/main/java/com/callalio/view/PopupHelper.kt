/*
 * Shows a StatusBarPopupWindow below an anchor view, with an animation style and a dismiss
 * listener that resets the status bar colour. The popup is neither focusable nor
 * outside-touchable, so outside touches and the back key do not close it. It is closed through the
 * returned window.
 */
package com.callalio.view

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.soldatix.client.R

/**
 * PopupWindow帮助类
 */
object PopupHelper {
    /**
     * 显示PopupWindow
     */
    fun showPopup(activity: Activity, contentView: View, anchor: View): PopupWindow {
        // Uses the in_from_below animation resource as the window animation style.
        return showPopup(activity, contentView, anchor, R.anim.in_from_below)
    }

    /**
     * 显示PopupWindow
     */
    fun showPopup(
            activity: Activity, view: View,
            anchorView: View, animStyle: Int
    ): PopupWindow {
        // The same view is passed as both the content view and the popup view. Width is
        // MATCH_PARENT; on N and above, showAsDropDown recomputes the height.
        val popupWindow = StatusBarPopupWindow(
                activity, view,
                view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
        )
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        //动画效果
        popupWindow.animationStyle = animStyle
        popupWindow.setOnDismissListener(RestoreStatusBarOnDismissListener(activity))
        popupWindow.showAsDropDown(anchorView)
        return popupWindow
    }
}
