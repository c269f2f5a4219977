/*
 * Shows an award dialog with two buttons. Tapping the goto text runs the caller's yesCallback and
 * then dismisses the dialog, while the close image only dismisses it. Each button gets its own
 * listener class that holds this dialog. The layout is inflated and wired in onCreateView, and the
 * window is made transparent and cancelable by an outside tap once the view exists.
 */
package com.callalio.page.main.mine.bean

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

/**
 * 奖励弹窗，won 为 true 时标题显示中奖文案
 */
class AwardDialog(val award: String,val won:Boolean,val yesCallback: () -> Unit) : BaseDialogFragment() {
    private fun initView(it: View) {
        // When won is false the title keeps the text set in the layout.
        if (won) it.findViewById<TextView>(R.id.dialog_sign_title).text = "恭喜你！中奖了"
        it.findViewById<TextView>(R.id.dialog_sign_award).text = award
        it.findViewById<TextView>(R.id.dialog_sign_goto).setOnClickListener(AwardDialogYesListener(this))
        it.findViewById<ImageView>(R.id.dialog_sign_no).setOnClickListener(AwardDialogNoListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_sign_award, container)
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.setCanceledOnTouchOutside(true)
    }
}
