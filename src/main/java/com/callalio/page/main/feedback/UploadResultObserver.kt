/*
 * After an upload succeeds, appends the returned file paths to imageOssList, rebuilds imageList
 * from the activity's images, then refreshes photoAdapter.
 */
package com.callalio.page.main.feedback

import androidx.lifecycle.Observer

import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UploadFileBean

class UploadResultObserver(private val activity: FeedbackSubmitActivity) :
    Observer<RetrofitBaseBean<List<UploadFileBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<List<UploadFileBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                for (uploadFile in it) {
                    activity.imageOssList.add(uploadFile.filePath)
                }

                activity.imageList.clear()
                if (activity.images != null) {
                    for (image in activity.images!!) {
                        activity.imageList.add(image)
                    }
                }

                // Fewer than three images gets the add-photo marker as the last row; e.g. two
                // images give three rows, while three images give three rows with no marker.
                if (activity.imageList.size < 3) {
                    activity.imageList.add("R.drawable.icon_add_photo")
                }
                activity.photoAdapter.notifyDataSetChanged()
            }
        }
    }
}
