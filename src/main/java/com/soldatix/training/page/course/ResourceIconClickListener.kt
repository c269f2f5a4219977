/*
 * Switches the resource reader to another resource when its icon is tapped. The tapped item is
 * marked selected and the one at the activity's stored nowPosition unselected, both rows are
 * redrawn and nowPosition moved; then, after all videos are released, the resource is shown either
 * in the video player or as a new image set in the pager.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PreviewResult
import com.callalio.util.Jzvd.JZMediaExo

internal class ResourceIconClickListener constructor(
    val outer: ResourceIconAdapterItem,
    private val holder: BaseViewHolder,
    private val result: PreviewResult
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)

        // Tapping the already selected icon does nothing.
        if (!result.selected) {
            result.selected = true
            ResourceIconAdapterItem.getItems(
                outer
            )[TrainingResourceReadActivity.getNowPosition(
                outer.activity
            )].selected = false
            outer.notifyItemChanged(holder.layoutPosition)
            outer.apply {
                // Must run before setNowPosition below, since nowPosition still points at the
                // previously selected row here.
                notifyItemChanged(
                    TrainingResourceReadActivity.getNowPosition(
                        activity
                    )
                )
            }
            TrainingResourceReadActivity.setNowPosition(
                outer.activity,
                holder.layoutPosition
            )
            cn.jzvd.Jzvd.releaseAllVideos()
            // True when images is null or empty, so a resource without images is treated as a
            // video.
            if (result.images?.isNullOrEmpty() != false) {
                outer.activity.findViewById<RelativeLayout>(R.id.image_layout).visibility =
                    View.GONE
                outer.activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                    View.VISIBLE
                // mediaVersion 1 plays result.media directly through the ExoPlayer-backed
                // interface; any other version asks the view model to load the video by its media
                // key instead.
                if (result.mediaVersion == 1) {
                    outer.activity.findViewById<JzvdStd>(R.id.video_player)
                        .setUp(result.media, "")
                    outer.activity.findViewById<JzvdStd>(R.id.video_player)
                        .setMediaInterface(
                            JZMediaExo::class.java)
                    outer.activity.findViewById<JzvdStd>(R.id.video_player)
                        .startVideo()
                } else {
                    TrainingResourceReadActivity.getResourceViewModel(
                        outer.activity
                    ).loadVideoByMedia(result.mediaData.mediaKey)
                }

            } else {
                //相当于更换图片集合
                outer.activity.findViewById<RelativeLayout>(R.id.image_layout).visibility =
                    View.VISIBLE
                outer.activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                    View.GONE

                // Cleared first so the pager shows only this resource's images; if the
                // per-position list is null the pager ends up empty.
                TrainingResourceReadActivity.getImageList(outer.activity).clear()
                TrainingResourceReadActivity.getResourceImageLists(outer.activity)[holder.layoutPosition]?.let {
                    TrainingResourceReadActivity.getImageList(outer.activity).addAll(it)
                }
                outer.activity.refreshViewPager()
                // The new image set starts at its first image, so the directory selection is reset
                // to 0 before its adapter redraws.
                TrainingResourceReadActivity.setSelectedFilePosition(outer.activity, 0)
                TrainingResourceReadActivity.getResourceContentAdapter(outer.activity)
                    .notifyDataSetChanged()
            }
        }
    }
}
