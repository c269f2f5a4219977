/*
 * Shows a queue of activity popups one at a time. Each instance takes the head of the shared list
 * when its view is built and loads that entry's image. The close button dismisses the popup and
 * opens a new instance for the next entry while any remain, and tapping the image goes to
 * DiscoverActivityClickListener.
 */
package com.callalio.page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.base.BaseDialogFragment
import com.callalio.bean.DiscoverActivitiesDialog

/**
 * The list is shared by every instance created through showNextDialog, so removals made by one
 * instance are seen by the next.
 */
class ActivitiesDialogFragment(val dialogs: MutableList<DiscoverActivitiesDialog> = mutableListOf()) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system re-creates a shown dialog with the no-argument constructor, so with an empty
        // queue: that copy closes.
        if (savedInstanceState != null) dismiss()
    }
    /**
     * Passes the same list on rather than a copy, which lets the chain end once the list is empty.
     */
    fun showNextDialog() {
        val dialog = ActivitiesDialogFragment(dialogs)
        dialog.show(parentFragmentManager, "dialog")
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_activities, null,false)
        // This consumes the head of the queue, and removeAt throws on an empty list, so the list
        // must hold at least one entry when the view is created.
        val discoverActivitiesDialog = dialogs.removeAt(0)
        Glide.with(requireContext()).load(discoverActivitiesDialog.targetParam.imageUrl).into(view.findViewById<AppCompatImageView>(R.id.dialog_iv))
        view.findViewById<AppCompatImageView>(R.id.dialog_iv).setOnClickListener(DiscoverActivityClickListener(this,discoverActivitiesDialog))

        // Dismissal comes first, then the next popup is shown only if entries remain.
        view.findViewById<AppCompatImageView>(R.id.dialog_close).setOnClickListener {
            DataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
            if (dialogs.size > 0) {
                showNextDialog()
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // make dialog itself transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With outside taps disabled, the close button is the on-screen way to move through the
        // queue.
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun createImageView(dialog: DiscoverActivitiesDialog): ImageView {
        val imageView = ImageView(context)
        imageView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        Glide.with(requireContext()).load(dialog.targetParam.imageUrl).into(imageView)
        imageView.setOnClickListener(TargetClickListener(imageView,this,dialog))
        return imageView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
