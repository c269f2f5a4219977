/*
 * Shows a modal confirmation with a caller-supplied title and yes/no buttons, built from the
 * dialog_confirm layout. onCreateView inflates the layout and wires it through initView, and
 * onViewCreated styles the window afterwards.
 */
package com.callalio.page.common

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_confirm.view.*

class ConfirmDialog(
        val title: String,
        val yesCallback: () -> Unit
) : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_confirm, container)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        view.dialog_confirm_title.text = title

        view.dialog_confirm_yes.setOnClickListener(SecondaryActionClickListener(this))
        view.dialog_confirm_no.setOnClickListener(DismissClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the layout's own background show. Only outside
        // touches are stopped from closing the dialog; the back key can still cancel it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
