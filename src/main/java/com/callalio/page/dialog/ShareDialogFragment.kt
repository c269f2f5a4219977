/*
 * Shows a bottom-anchored share sheet in which four platform rows and a cancel button each get a
 * listener that holds this fragment. A platform listener calls shareCallback with its platform
 * string and then dismisses the dialog, while cancel only dismisses it. onCreateView inflates the
 * layout and wires the listeners through initView. onViewCreated then clears the window background
 * and lets a tap outside the sheet close it.
 */
package com.callalio.page.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

/**
 * Bottom share dialog; reports the chosen platform through shareCallback
 */
class ShareDialogFragment(private val mContext: Activity? = null, val shareCallback: (platform: String) -> Unit = {}) : BaseDialogFragment() {

    // Falls back to the attached activity when no Activity was passed in; requireActivity throws
    // if the fragment is not attached.
    fun getHostActivity(): Activity = mContext ?: requireActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without
        // shareCallback: that copy closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_umeng_share, container)
        initView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
    }


    private fun initView(view: View) {
        val width = getHostActivity().resources.displayMetrics.widthPixels
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        // Anchors the window to the bottom edge at full width and full opacity.
        val lp = dialog?.window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.alpha = 1f
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT

        // Each listener keeps a reference to this fragment so it can call shareCallback and
        // dismiss.
        view.findViewById<LinearLayout>(R.id.wechat_LL).setOnClickListener(WechatShareListener(this))
        view.findViewById<LinearLayout>(R.id.circle_LL).setOnClickListener(CircleShareListener(this))
        view.findViewById<LinearLayout>(R.id.QQ_LL).setOnClickListener(QqShareListener(this))
        view.findViewById<LinearLayout>(R.id.copy_link_LL).setOnClickListener(CopyLinkListener(this))
        view.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener(CancelListener(this))
    }
}
