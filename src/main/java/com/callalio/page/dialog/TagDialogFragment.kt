/*
 * Keeps one bottom filter-tag dialog that is toggled by hiding and showing its window rather than
 * by re-adding the fragment. showDialog records whether the dialog should be visible. switchShow
 * hides the dialog when that flag is set; otherwise showInstance either calls show on first use or
 * re-shows the existing dialog with its content scrolled to the top. onStart hides the window
 * again whenever the flag is false. updateData refills the list the adapter was built on, so the
 * adapter and the list stay the same instances.
 */
package com.callalio.page.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import com.callalio.bean.FilterListBean

/**
 * Bottom dialog that lists filter tags
 */
class TagDialogFragment : BaseDialogFragment() {
    /**
     * Set true when showing is requested and false by hideDialog; onStart hides the window while
     * it is false.
     */
    private var showDialog = false
    private var filterLayoutList: MutableList<FilterListBean> = mutableListOf()
    /**
     * Built lazily around filterLayoutList itself, which updateData mutates in place instead of
     * reassigning.
     */
    private val filterCommonAdapter: MultipleFilterAdapter by lazy {
        MultipleFilterAdapter(filterLayoutList)
    }

    /**
     * Height in pixels applied to the window in onCreateView; setDialogHeight also pushes it to a
     * window that already exists.
     */
    private var dialogHeight = 400

    fun setDialogHeight(height: Int) {
        dialogHeight = height
        val lp = dialog?.window?.attributes
        lp?.height = dialogHeight
        dialog?.window?.attributes = lp
    }

    companion object {
        fun newInstance(): TagDialogFragment {
            val args = Bundle()
            val fragment = TagDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun hideDialog() {
        dialog?.hide()
        showDialog = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = dialogHeight
            lp.gravity = Gravity.BOTTOM
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        return inflater.inflate(R.layout.dialog_paper_tag, null)
    }

    override fun onStart() {
        super.onStart()
        // Stops the dialog from appearing when the fragment starts without a pending show request.
        if (!showDialog) {
            dialog?.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.filter_recycler).run {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = filterCommonAdapter
        }
    }

    fun updateData(list: List<FilterListBean>) {
        filterLayoutList.clear()
        filterLayoutList.addAll(list)
        filterCommonAdapter.notifyDataSetChanged()
    }

    fun setFilterItemClickListener(listener: FilterItemClickInterface?) {
        filterCommonAdapter.setFilterItemClickListener(listener)
    }

    private fun showInstance(manager: FragmentManager, tag: String?) {
        if (isAdded) {
            val currentDialog = dialog
            if (null != currentDialog) {
                // Re-shows the hidden window, then resets the scroll view to the top both
                // instantly and with a smooth scroll.
                dialog?.show()
                currentDialog.findViewById<NestedScrollView>(R.id.filter_nsv).scrollTo(0, 0)
                currentDialog.findViewById<NestedScrollView>(R.id.filter_nsv).smoothScrollTo(0, 0)
                showDialog = true
            }
        } else {
            // On first use, adding the fragment creates and shows the dialog.
            show(manager, tag)
            showDialog = true
        }
    }

    fun switchShow(manager: FragmentManager, tag: String?) {
        if (showDialog) {
            hideDialog()
        } else {
            showInstance(manager, tag)
        }
    }

}
