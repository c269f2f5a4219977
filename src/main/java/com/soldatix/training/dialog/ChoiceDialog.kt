/*
 * A confirm/cancel dialog whose message and onChoice callback come only through the constructor,
 * not through arguments. The cancel and confirm texts each get a click listener built with this
 * dialog.
 */
package com.soldatix.training.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

/**
 * 确认 / 取消 选择对话框，结果交给 onChoice（确认为 true）
 */
class ChoiceDialog(private val message: String = "", val onChoice: (ChoiceDialog, Boolean) -> Unit = { _, _ -> }) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without its
        // message and onChoice: that copy closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.t_dialog_choice, container)
        // Shows the constructor's message, which defaults to empty.
        view.findViewById<TextView>(R.id.t_choice_message).text = message
        view.findViewById<TextView>(R.id.t_choice_cancel).setOnClickListener(CancelClickListener(this))
        // Each listener receives the dialog itself so it can reach onChoice and the dialog.
        view.findViewById<TextView>(R.id.t_choice_confirm).setOnClickListener(ConfirmClickListener(this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
