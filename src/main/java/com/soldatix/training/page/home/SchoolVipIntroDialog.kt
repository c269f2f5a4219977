/*
 * Dialog introducing the member service. onCreateView inflates the layout and hands this dialog to
 * the listeners on the t_btn_i_know button and the dialog_close image. onViewCreated then makes
 * the window background transparent and lets a touch outside cancel the dialog.
 */
package com.soldatix.training.page.home

import android.annotation.SuppressLint
import android.graphics.Color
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
 * 会员服务介绍弹窗。
 */
class SchoolVipIntroDialog : BaseDialogFragment() {

    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.t_btn_i_know).setOnClickListener(DialogDismissClickListener(this))
        view.findViewById<ImageView>(R.id.dialog_close).setOnClickListener(DialogCloseClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a non-null container, this two-argument inflate attaches the layout and returns the
        // container rather than the layout root.
        val view = inflater.inflate(R.layout.t_dialog_school_vip_intro, container)
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the window background lets the layout's own shape and corners show without the
        // default dialog frame behind them.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
