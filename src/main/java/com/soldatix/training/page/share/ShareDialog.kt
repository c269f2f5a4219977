/*
 * Presents a share sheet pinned to the bottom of the screen at full width. Each option row sends a
 * fixed key ("wechat", "circle", "qq" or "copy") to the caller's shareCallback and then dismisses
 * the sheet, while cancel only dismisses it. onCreateView inflates the layout and wires the
 * listeners through initView, and onViewCreated then clears the window background and lets outside
 * taps dismiss the sheet.
 */
package com.soldatix.training.page.share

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

class ShareDialog(val mContext: Activity, val shareCallback: (String) -> Unit) :
    BaseDialogFragment() {

    private fun initView(view: View) {
        // the copy-link option is hidden in this dialog
        view.findViewById<LinearLayout>(R.id.copy_link_LL).visibility = View.GONE
        val width: Int = mContext.resources.displayMetrics.widthPixels
        // Zero decor padding lets the MATCH_PARENT width below reach both screen edges.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        // Skipped silently when the dialog or its window is not yet available.
        dialog?.window?.let { window ->
            window.attributes?.let { lp ->
                lp.gravity = Gravity.BOTTOM
                lp.alpha = 1.0f
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        view.findViewById<LinearLayout>(R.id.wechat_LL)
            .setOnClickListener(ShareWechatListener(this@ShareDialog))
        view.findViewById<LinearLayout>(R.id.circle_LL)
            .setOnClickListener(ShareCircleListener(this@ShareDialog))
        view.findViewById<LinearLayout>(R.id.QQ_LL)
            .setOnClickListener(ShareQqListener(this@ShareDialog))
        // Still wired even though the row is hidden above, so it only fires if that row becomes
        // visible again.
        view.findViewById<LinearLayout>(R.id.copy_link_LL)
            .setOnClickListener(CopyLinkListener(this@ShareDialog))
        view.findViewById<TextView>(R.id.dialog_cancel)
            .setOnClickListener(CancelListener(this@ShareDialog))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_umeng_share, container)
        initView(view)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
    }
}
