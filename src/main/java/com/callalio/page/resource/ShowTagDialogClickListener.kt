/*
 * Calls invokeSetTagDialogFragmentHeight first, then switchShow on the shared tag dialog, using
 * the activity's supportFragmentManager and the tag "tagDialogFragment".
 */
package com.callalio.page.resource

import android.view.View

import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

class ShowTagDialogClickListener(private val holder: DocumentInfoObserver):View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        invokeSetTagDialogFragmentHeight(holder.activity)
        getTagDialogFragment(holder.activity).switchShow(holder.activity.supportFragmentManager, "tagDialogFragment")

    }
}
