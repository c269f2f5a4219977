/*
 * Switches the reading screen to another media file when its icon is tapped. The tapped
 * PreviewResult is marked selected, the entry at activity.selectedFilePosition is unmarked, both
 * rows are redrawn, and the activity's index moves to this row. Any playing video is then
 * released, and either the image pager is refilled from activity.imageMap or the video player is
 * shown.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.RelativeLayout
import android.widget.LinearLayout

import cn.jzvd.JzvdStd
import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PreviewResult
import com.callalio.util.Jzvd.JZMediaExo

/**
 * <pre>
 * desc: 资料阅读区图标点击
 * </pre>
 */
class ResourceIconClickListener(//资源阅读图标列表适配器
    private val iconAdapter: BaseQuickAdapter<*, *>,
    private val holder: BaseViewHolder,
    //多媒体资源
    private val result: PreviewResult,
    private val activity: ResourceReadActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Tapping the icon that is already selected does nothing.
        if (!result.selected) {
            // The old index is still read here before it is replaced below; moving from row 0 to
            // row 3 marks row 3, unmarks row 0, redraws both and then stores 3.
            result.selected = true
            (iconAdapter.data.get(activity.selectedFilePosition) as PreviewResult).selected = false
            iconAdapter.notifyItemChanged(holder.layoutPosition)
            iconAdapter.notifyItemChanged(activity.selectedFilePosition)
            activity.selectedFilePosition = holder.layoutPosition
            Jzvd.releaseAllVideos()
            if (!result.images.isNullOrEmpty()) {
                activity.findViewById<RelativeLayout>(R.id.image_layout).setVisibility(View.VISIBLE)
                activity.findViewById<LinearLayout>(R.id.video_player_layout).setVisibility(View.GONE)
                activity.imageList.clear()
                // imageMap is keyed by row position; with no entry, imageList is left empty.
                val images: List<String>? = activity.imageMap.get(holder.layoutPosition)
                if (images != null) {
                    activity.imageList.addAll(images)
                }
                // The pager is rebuilt from the new imageList, the highlighted page goes back to
                // the first image, and the thumbnail adapter redraws.
                activity.refreshViewPager()
                activity.selectedImagePosition = 0
                activity.resourceContentAdapter.notifyDataSetChanged()
            } else {
                activity.findViewById<RelativeLayout>(R.id.image_layout).setVisibility(View.GONE)
                activity.findViewById<LinearLayout>(R.id.video_player_layout).setVisibility(View.VISIBLE)
                // mediaVersion 1 plays result.media directly with JZMediaExo; any other value asks
                // resourceViewModel to resolve mediaData.mediaKey instead.
                if (result.mediaVersion == 1) {
                    activity.findViewById<JzvdStd>(R.id.video_player).setUp(result.media, "")
                    activity.findViewById<JzvdStd>(R.id.video_player).setMediaInterface(JZMediaExo::class.java)
                    activity.findViewById<JzvdStd>(R.id.video_player).startVideo()
                } else {
                    activity.resourceViewModel.loadVideoByMedia(result.mediaData.mediaKey)
                }
            }
        }
    }
}
