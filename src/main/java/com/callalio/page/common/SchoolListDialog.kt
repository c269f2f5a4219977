/*
 * Shows SchoolListView's layout as a full-width bottom sheet of fixed height, and passes data,
 * loading state and the listener through to it. The view is built during init, so setData,
 * finishLoading and setListener can be called right after construction.
 */
package com.callalio.page.common

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.callalio.view.address.AddressPicker

class SchoolListDialog constructor(c: Context) : Dialog(c) {
    private lateinit var schoolListView: SchoolListView

    init {
        setupWindow()
    }

    private fun setupWindow() {
        schoolListView = SchoolListView(context)
        setContentView(schoolListView.getRootView())
        val window = window!!
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // 556dp 转换为像素
        lp.height = (context.resources.displayMetrics.density * 556f + 0.5f).toInt()
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        setOnDismissListener(CancelOnDismissListener(this))
    }

    /**
     * The picker is built only from the given context; this dialog plays no part in it.
     */
    fun createAddressPicker(context: Context?): AddressPicker? {
        return AddressPicker.create(context, null)
    }

    fun setData(data: List<String>) {
        schoolListView.setData(data)
    }

    fun finishLoading(){
        schoolListView.finishRefreshAndLoadMore()
    }

    fun setListener(l: SchoolListListener) {
        schoolListView.setListener(l)
    }

}
