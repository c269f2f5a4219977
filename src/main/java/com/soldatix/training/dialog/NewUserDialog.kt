/*
 * A new-user gift dialog that reports the user's choice through onResult. Each click is first
 * passed to DataAutoTrackHelper. Neither click dismisses the dialog here, so closing it is up to
 * onResult.
 */
package com.soldatix.training.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment

/**
 * 新用户礼包弹窗：关闭时 onResult(dialog, true)，领取时 onResult(dialog, false)
 */
class NewUserDialog(private val onResult: (NewUserDialog, Boolean) -> Unit = { _, _ -> }) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so without
        // onResult: that copy closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.t_dialog_new_user, container)
        view.findViewById<View>(R.id.t_new_user_close).setOnClickListener {
            // Tracking runs before onResult, so it still happens when onResult dismisses the
            // dialog.
            DataAutoTrackHelper.trackViewOnClick(it)
            onResult(this, true)
        }
        view.findViewById<View>(R.id.t_new_user_receive).setOnClickListener {
            DataAutoTrackHelper.trackViewOnClick(it)
            onResult(this, false)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the window background leaves only the inflated layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With cancelling off, back presses and outside touches cannot close it, so it leaves only
        // when code dismisses it, for example from onResult.
        isCancelable = false
    }
}
