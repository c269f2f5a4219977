/*
 * Opens a full-screen image pager over the activity's imageList when an image item is clicked.
 */
package com.soldatix.training.page.course

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.common.ImagePagerDialog

class ShowDialogOnClickListener(
    private val outerAdapter: TrainingResourceReadActivity,
    private val holder: BaseViewHolder,
    private val content: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v);
        val imgList = arrayListOf<String>()
        imgList.add(content)
        // The pager starts at holder.layoutPosition, and the same number becomes the fragment tag.
        // For example, position 4 opens at imageList[4] under the tag "4".
        val imageDialog = ImagePagerDialog(outerAdapter.imageList, holder.layoutPosition)
        imageDialog.show(outerAdapter.supportFragmentManager, holder.layoutPosition.toString())
    }
}
