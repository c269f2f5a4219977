/*
 * Shows a full-width drop-down popup with a four-column grid of PopWindowSelectBean items, used to
 * pick exactly one. mainPageShowPopupWindow works as a toggle: when hidden, it stores the caller's
 * TextView, bottom view and FrameLayout, changes the TextView's right drawable to an up arrow,
 * shows the bottom view, dims the frame, and drops down under the anchor; when showing, it
 * dismisses. The dismiss listener undoes those three changes. Tapping an item marks it as the only
 * selected bean, copies its name into the stored TextView, reports it through OnChangeListener,
 * and dismisses.
 */
package com.callalio.view

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PopWindowSelectBean

class SelectedPopupWindow(context: Context, dataList: List<PopWindowSelectBean>) : PopupWindow() {
    private val mContext: Context = context
    /**
     * This is the same list given to the adapter, so the item click handler changes the selected
     * flags on the caller's own bean objects.
     */
    private var dataList: List<PopWindowSelectBean>? = dataList
    /**
     * viewTV, viewBottom and frameLayout are set only by mainPageShowPopupWindow, so the dismiss
     * listener restores nothing if the popup is dismissed before that call.
     */
    private var viewTV: TextView? = null
    private var viewBottom: View? = null
    private var frameLayout: FrameLayout? = null
    private var onChangeListener: OnChangeListener? = null

    /**
     * The adapter is first created from init, and it reads dataList at that point, so dataList
     * must be declared above the init block or the adapter would get null.
     */
    private val selectedGridViewAdapter: SelectedGridViewAdapter by lazy { SelectedGridViewAdapter() }

    init {
        setPopupWindowView()
    }

    /***
     * @param anchor
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= 24/*Build.VERSION_CODES.N*/) {
            val visibleFrame = Rect()
            anchor.getGlobalVisibleRect(visibleFrame)
            // For example, with a 1920 px screen and the anchor's visible bottom at 300, the
            // height is 1620. Below API 24 the WRAP_CONTENT height from setPopupWindowView is
            // kept.
            val height = anchor.resources.displayMetrics.heightPixels - visibleFrame.bottom
            setHeight(height)
        }
        super.showAsDropDown(anchor)
    }

    /***
     * set popupWindow
     */
    private fun setPopupWindowView() {
        val contentView = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.popup_select_list, null)
        findViewAndSetListener(contentView)
        // set content view
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Runs on every dismiss, from a blank-area tap, an item tap or a second toggle call, and
        // reverses what mainPageShowPopupWindow changed.
        setOnDismissListener {
            if (frameLayout != null && viewTV != null) {
                // Index 2 of compoundDrawables is the right drawable, so only that slot changes
                // and the left, top and bottom drawables are passed back as they were.
                viewTV?.let { textView ->
                    textView.setCompoundDrawablesWithIntrinsicBounds(textView.compoundDrawables[0], textView.compoundDrawables[1], mContext.resources.getDrawable(R.drawable.arrow_down), textView.compoundDrawables[3])
                }
                frameLayout?.foreground = null
                viewBottom?.visibility = View.GONE
            }
        }
    }

    /***
     * set listener
     *
     * @param onChangeListener
     */
    fun setOnChangeListener(onChangeListener: OnChangeListener) {
        this.onChangeListener = onChangeListener
    }

    /**
     * set on click listener and set gridView data
     *
     * @param contentView
     */
    private fun findViewAndSetListener(contentView: View) {
        /**set gridView*/
        val gridView = contentView.findViewById<View>(R.id.select_window_GV) as RecyclerView
        // Four columns with vertical flow wrap items into rows, so 10 beans give 3 rows.
        val layoutManager = GridLayoutManager(mContext, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        gridView.layoutManager = layoutManager
        gridView.adapter = selectedGridViewAdapter
        /**set blank area listener*/
        contentView.findViewById<View>(R.id.select_window_blank_area).setOnClickListener { clickedView ->
            DataAutoTrackHelper.trackViewOnClick(clickedView)
            // Closes without changing the selection or calling onChangeListener.
            dismiss()
        }
    }

    /**
     * popupWindow show
     * @param parent
     */
    fun mainPageShowPopupWindow(parent: View, viewTV: TextView, viewBottom: View, frameLayout: FrameLayout) {
        // The views are stored even when this call only dismisses, so the dismiss listener always
        // acts on the most recently passed views.
        this.viewTV = viewTV
        this.frameLayout = frameLayout
        this.viewBottom = viewBottom
        if (!isShowing) {/**change right drawable */
            viewTV.setCompoundDrawablesWithIntrinsicBounds(viewTV.compoundDrawables[0], viewTV.compoundDrawables[1], mContext.resources.getDrawable(R.drawable.arrow_up), viewTV.compoundDrawables[3])
            viewBottom.visibility = View.VISIBLE
            /**shadow*/
            val shadow = mContext.resources.getDrawable(R.drawable.bg_fillgray)
            // Drawable alpha runs from 0 to 255, so 50 gives a faint overlay on the frame's
            // content.
            shadow.alpha = 50
            frameLayout.foreground = shadow
            /** get width*/
            val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = windowManager.defaultDisplay
            val windowWidth = defaultDisplay.width
            showAsDropDown(parent)
        } else {
            this.dismiss()
        }
    }

    /** set gridView adapter*/
    private inner class SelectedGridViewAdapter : BaseQuickAdapter<PopWindowSelectBean, BaseViewHolder>(R.layout.item_pop_subject, dataList) {
        /**
         * A null bean is skipped, which leaves that row showing whatever was bound to it before.
         */
        override fun convert(holder: BaseViewHolder, popWindowSelectBean: PopWindowSelectBean?) {
            popWindowSelectBean?.let {
                val view = holder.itemView
                view.findViewById<TextView>(R.id.selectedItem_TV).text = popWindowSelectBean.name
                // Both branches set the background and the text colour, so a recycled row never
                // keeps the look of its previous item.
                if (popWindowSelectBean.selected) {
                    view.findViewById<TextView>(R.id.selectedItem_TV).setBackgroundResource(R.drawable.shape_bg_f7931e)
                    view.findViewById<TextView>(R.id.selectedItem_TV).setTextColor(view.context.resources.getColor(R.color.white))
                } else {
                    view.findViewById<TextView>(R.id.selectedItem_TV).setBackgroundResource(R.drawable.shape_bg_f5f5f5)
                    view.findViewById<TextView>(R.id.selectedItem_TV).setTextColor(view.context.resources.getColor(R.color.common33))
                }
                // The listener is set again on each bind so that it captures the bean bound to
                // this row right now.
                view.setOnClickListener { clickedView ->
                    DataAutoTrackHelper.trackViewOnClick(clickedView)
                    // Clearing every flag before setting this one keeps at most one bean selected.
                    dataList?.forEach { bean -> bean.selected = false }
                    popWindowSelectBean.selected = true
                    // All rows are rebound so that the previously selected row loses its
                    // highlight.
                    notifyDataSetChanged()
                    viewTV?.text = popWindowSelectBean.name
                    // it is the same bean as popWindowSelectBean.
                    dissmissAndSetSubject(it.id, it.name)
                }
            }
        }
    }

    /***
     * self define interface
     */
    interface OnChangeListener {
        fun onSubjectSelected(subjectId: Int, subjectName: String)
    }

    /**
     * The listener is called before dismiss, so it runs while the popup is still showing and
     * before the dismiss listener restores the arrow.
     */
    fun dissmissAndSetSubject(id: Int, name: String) {
        onChangeListener?.onSubjectSelected(id, name)
        dismiss()
    }
}
