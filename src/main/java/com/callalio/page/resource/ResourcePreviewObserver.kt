/*
 * Turns a successful preview response into ResourceReadActivity's state: it refills the activity's
 * item list and its index-keyed map of image lists, then shows the first item either in the image
 * pager or in the video player. The shared map and list are cleared and rebuilt together, so map
 * key n always refers to item n of resourcePreviewBeanList. The content directory list is shown
 * only when the map holds more than one entry.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.soldatix.client.R
import com.callalio.bean.ResourcePreviewBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.Jzvd.JZMediaExo

class ResourcePreviewObserver(private val activity: ResourceReadActivity) :
    Observer<RetrofitBaseBean<ResourcePreviewBean>> {

    override fun onChanged(bean: RetrofitBaseBean<ResourcePreviewBean>) {
        if (bean.isSuccess) {
            val result = bean.data
            // Null data, a null result list or an empty one skips everything, so whatever preview
            // was shown before stays on screen.
            if (result?.result != null && result.result.isNotEmpty()) {
                if (activity.imageMap.isNotEmpty()) {
                    activity.imageMap.clear()
                }
                activity.resourcePreviewBeanList.clear()
                var current = 0
                for (itemBean in result.result) {
                    // The list was just cleared, so only the first item added is marked selected;
                    // later items keep whatever isSelected value they arrived with.
                    if (activity.resourcePreviewBeanList.isEmpty()) {
                        itemBean.isSelected = true
                    }
                    activity.resourcePreviewBeanList.add(itemBean)
                    if (itemBean.images != null
                        && itemBean.images.isNotEmpty()
                    ) {
                        // Keys run 0, 1, 2 in result order, and an item without images still gets
                        // an empty list: three items where the second has no images give {0:
                        // images, 1: [], 2: images}.
                        activity.imageMap[current++] = itemBean.images
                    } else {
                        activity.imageMap[current++] = mutableListOf()
                    }
                }
                activity.resourceIconAdapter.notifyDataSetChanged()
                if (activity.imageMap.isNotEmpty()) {
                    val imagesFirst = activity.imageMap[0]
                    if (imagesFirst != null) {
                        // A non-empty first list means an image item: the pager is refilled with
                        // those images and the selected image is reset to 0 before the content
                        // adapter redraws.
                        if (imagesFirst.isNotEmpty()) {
                            activity.findViewById<RelativeLayout>(R.id.image_layout).visibility =
                                View.VISIBLE
                            activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                                View.GONE
                            activity.imageList.clear()
                            activity.imageList.addAll(imagesFirst)
                            activity.refreshViewPager()
                            activity.selectedImagePosition = 0
                            activity.resourceContentAdapter.notifyDataSetChanged()
                        } else {    // Video
                            activity.findViewById<RelativeLayout>(R.id.image_layout).visibility =
                                View.GONE
                            activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                                View.VISIBLE
                            val videoPreviewResult = activity.resourcePreviewBeanList[0]
                            // An empty first list is taken as a video: version 1 plays the item's
                            // media directly with the Exo media interface; any other version asks
                            // the view model to load the video by its media key.
                            if (videoPreviewResult.mediaVersion == 1) {
                                activity.findViewById<JzvdStd>(R.id.video_player)
                                    .setUp(videoPreviewResult.media, "")
                                activity.findViewById<JzvdStd>(R.id.video_player)
                                    .setMediaInterface(JZMediaExo::class.java)
                                activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
                            } else {
                                activity.resourceViewModel.loadVideoByMedia(videoPreviewResult.mediaData.mediaKey)
                            }
                        }
                    }
                }
                /*
                 * 多元素
                 */
                activity.findViewById<RecyclerView>(R.id.resource_content_directory_recycler).visibility =
                    if (activity.imageMap.size > 1) View.VISIBLE else View.GONE
            }
        }
    }
}
