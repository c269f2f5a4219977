/*
 * Handles the upload result for picked images. On success it appends each returned file path to
 * imageOssList, rebuilds the displayed list from the picked images, adds the add-photo tile when
 * there is room and redraws the photo grid. A failure or null data leaves every list unchanged.
 */
package com.callalio.page.main.feedback

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UploadFileBean

internal class UploadResultObserver2(private val activity: FeedbackSubmitWithTagsActivity) :
        Observer<RetrofitBaseBean<List<UploadFileBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<List<UploadFileBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                for (imageData in it) {
                    activity.imageOssList.add(imageData.filePath)
                }
                // Rebuilding keeps imageList aligned with images by position. Two images give
                // three entries with the tile last, while three images give no tile.
                activity.imageList.clear()
                activity.images?.let {
                    for (image in it) {
                        activity.imageList.add(image)
                    }
                }
                if (activity.imageList.size < 3) {
                    activity.imageList.add("R.drawable.icon_add_photo")
                }
                activity.photoAdapter.notifyDataSetChanged()
            }
        }
    }

}
