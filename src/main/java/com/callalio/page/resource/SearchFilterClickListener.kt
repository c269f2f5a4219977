/*
 * Opens the filter dialog on the search screen, sized to fill the space from just below the
 * screen_string label to the bottom of the display. The height is the display height minus the
 * label's top position in the window, minus the label's height and minus a 10dp margin. On
 * gesture-navigation devices with a tall navigation bar, the bar's height is added back. The
 * keyboard is hidden and the search box loses focus before the dialog is toggled.
 */
package com.callalio.page.resource

import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.util.NavigationBarUtils

/** 筛选按钮点击监听 */
class SearchFilterClickListener(private val activity: ResourceSearchActivity): View.OnClickListener {

    override fun onClick(view: View) {
        // autotrace-function：筛选dialog
        DataAutoTrackHelper.trackViewOnClick(view)

        //判断屏幕显示的位置
        // 左上当前位置坐标
        val location = IntArray(2)
        activity.findViewById<TextView>(R.id.screen_string).getLocationInWindow(location)
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // 全面屏适配
        val navHeight = NavigationBarUtils.getNavigationBarHeight(activity)
        // A navigation bar height of 100 pixels or more is required before that height is added.
        if ((NavigationBarUtils.isFullScreenGestureForced(activity) ||
                        NavigationBarUtils.hasNavigationGesture(activity)) &&
                navHeight >= 100) {
            // With heightPixels 2000, a label top of 300, a label height of 60 and density 3
            // (margin 30), the height is 1610, or 1760 with a navHeight of 150.
            activity.filterDialog.setDialogHeight(displayMetrics.heightPixels - location[1] -
                    activity.findViewById<TextView>(R.id.screen_string).height -
                    (ZxxkApplication.instance.resources.displayMetrics.density * 10F + 0.5F).toInt() + navHeight)
        } else {
            activity.filterDialog.setDialogHeight(displayMetrics.heightPixels - location[1] -
                    activity.findViewById<TextView>(R.id.screen_string).height -
                    (ZxxkApplication.instance.resources.displayMetrics.density * 10F + 0.5F).toInt())
        }
        // 隐藏软键盘
        activity.hideSoftInput()
        activity.findViewById<EditText>(R.id.search_result_search_box).clearFocus()
        activity.filterDialog.switchShow(activity.supportFragmentManager, "filter_dialog")
    }
}
