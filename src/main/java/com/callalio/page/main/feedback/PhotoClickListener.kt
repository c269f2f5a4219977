/*
 * Shows the images of FeedbackDetailActivity in an ImagePagerDialog starting at the tapped photo;
 * the holder's layout position is both the starting page and the fragment tag, and nothing opens
 * while images is null.
 */
package com.callalio.page.main.feedback

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.page.common.ImagePagerDialog

class PhotoClickListener(private val activity: FeedbackDetailActivity, val holder: BaseViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.images?.let {
            //弹窗显示图片
            ImagePagerDialog(it, holder.layoutPosition)
                .show(
                    activity.supportFragmentManager,
                    "${holder.layoutPosition}"
                )
        }
    }
}
