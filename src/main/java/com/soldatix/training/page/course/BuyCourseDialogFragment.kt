/*
 * Bottom-style purchase dialog for one course that offers a priced single-course purchase, a
 * member purchase and a close icon. onCreateView inflates the layout and initView fills it in.
 * Each button gets its own listener object, which reads the callbacks from this fragment's public
 * fields, runs the matching one and then dismisses. onViewCreated clears the window background and
 * lets a tap outside cancel the dialog.
 */
package com.soldatix.training.page.course

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.client.R
import com.soldatix.training.bean.CourseBean
import com.callalio.base.BaseDialogFragment

/**
 * The constructor arguments are copied into public vals so the separate listener classes in this
 * package can call them through the fragment reference.
 */
class BuyCourseDialogFragment(course: CourseBean?, buyMemberCallback: () -> Unit, buyVideoCallback: () -> Unit) :
    BaseDialogFragment() {
    val course = course
    val buyVideoCallback = buyVideoCallback
    val buyMemberCallback = buyMemberCallback

    @SuppressLint("SetTextI18n")
    private fun initView(root: View) {
        // With a null course no text, style or listener is set, not even on the close icon, so
        // only a tap outside the dialog closes it.
        if (course != null) {
            // The price is joined into the label as it prints, e.g. a price that prints as 99
            // gives "￥99 立即购买".
            root.findViewById<TextView>(R.id.buyVideo_TV).text = "￥" + course!!.price + " 立即购买"
            root.findViewById<FrameLayout>(R.id.buyMember).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.buyVideo_TV)
                .background = resources.getDrawable(R.drawable.t_shape_bg_buy_video_1)
            root.findViewById<TextView>(R.id.buyVideo_TV).setTextColor(resources.getColor(R.color.c_ff7b19))
            root.findViewById<FrameLayout>(R.id.buyMember)
                .setOnClickListener(BuyMemberClickListener(this@BuyCourseDialogFragment, root))
            root.findViewById<TextView>(R.id.buyVideo_TV)
                .setOnClickListener(BuyVideoClickListener(this@BuyCourseDialogFragment, root))
            root.findViewById<ImageView>(R.id.dialog_close)
                .setOnClickListener(BuyDialogCloseClickListener(this@BuyCourseDialogFragment, root))
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // With the null container a dialog normally gets, the two-argument inflate returns the
        // inflated layout itself, which initView then searches.
        val root = inflater.inflate(R.layout.dialog_buy_course, container)
        initView(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the layout's own drawables show around
        // the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
