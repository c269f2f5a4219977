/*
 * Applies a preview response to the reading screen by rebuilding the activity's list of preview
 * items and its map of images per item, then showing the first item as images or as video.
 * Responses that failed or have a null or empty result change nothing. Each item gets a map entry
 * under its list index, an empty list when it has no images, so an empty entry at key 0 means the
 * first item is a video.
 */
package com.soldatix.training.page.course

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
import java.util.ArrayList

class ResourcePreviewObserver(private val activity: TrainingResourceReadActivity) :
    Observer<RetrofitBaseBean<ResourcePreviewBean>> {

    override fun onChanged(previewBean: RetrofitBaseBean<ResourcePreviewBean>) {
        if (!previewBean.isSuccess) {
            return
        }
        if (previewBean.data?.result != null && previewBean.data?.result?.isNotEmpty()!!) {
            if (!activity.imageMap.isEmpty()){
                activity.imageMap.clear()
            }
            activity.resourcePreviewBeanList.clear()
            // Keys the map by position, so three items give keys 0, 1 and 2, matching
            // resourcePreviewBeanList indices.
            var tempIndex = 0
            for (item in previewBean.data?.result!!) {
                // The list was just cleared, so only the first item added is marked selected.
                if (activity.resourcePreviewBeanList.isEmpty()) {
                    //默认选中第一条数据
                    item.setSelected(true)
                }
                activity.resourcePreviewBeanList.add(item)
                if (item.images != null && item.images?.isNotEmpty()!!) {
                    activity.imageMap[tempIndex] = item.images!!
                } else {
                    activity.imageMap[tempIndex] = ArrayList()
                }
                tempIndex++
            }

            activity.resourceIconAdapter.notifyDataSetChanged()
            if (!activity.imageMap.isEmpty()) {
                val currentList = activity.imageMap[0]
                if (currentList != null) {
                    // Non-empty image list means image/text mode, empty means video mode.
                    if (currentList.isNotEmpty()) {
                        //图文
                        activity.findViewById<RelativeLayout>(R.id.image_layout).visibility = View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility = View.GONE
                        activity.tempList.clear()
                        activity.tempList.addAll(currentList)
                        activity.refreshViewPager()
                        // Resets the image selection to the first picture of the newly shown item.
                        activity.selectedImagePosition = 0//表示选择第0张
                        activity.resourceContentAdapter.notifyDataSetChanged()
                    } else {
                        //视频
                        activity.findViewById<RelativeLayout>(R.id.image_layout).visibility = View.GONE
                        activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility = View.VISIBLE
                        // mediaVersion 1 plays the media field directly. Any other value asks
                        // resourceViewModel to load the video by its media key instead.
                        if (activity.resourcePreviewBeanList[0].mediaVersion == 1){
                            activity.findViewById<JzvdStd>(R.id.video_player).setUp(activity.resourcePreviewBeanList[0].media, "")
                            // The Exo media engine is set after setUp and before startVideo, so
                            // playback uses it.
                            activity.findViewById<JzvdStd>(R.id.video_player).setMediaInterface(JZMediaExo::class.java)
                            activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
                        }else{
                            activity.resourceViewModel.loadVideoByMedia(activity.resourcePreviewBeanList[0].mediaData.mediaKey)
                        }
                    }
                }
            }
            // The horizontal item strip only appears with more than one item, e.g. a single-item
            // response gives size 1 and hides it.
            activity.findViewById<RecyclerView>(R.id.resource_content_directory_recycler).visibility =
                if (activity.imageMap.size > 1) View.VISIBLE else View.GONE
        }

    }

}
