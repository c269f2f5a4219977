/*
 * Switches the selected preview icon and swaps the main area between the video player and the
 * image list. Selection is held both in each PreviewResult's selected flag and in the activity's
 * selectedPosition, and this listener keeps the two in step. Clicking an icon that is already
 * selected does nothing.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.PreviewResult
import com.callalio.util.Jzvd.JZMediaExo

/**
 * 预览图标点击：切换选中项，并显示预览图或播放视频
 */
internal class ResourceIconClickListener2(
    private val adapter: ResourceIconAdapter,
    private val holder: BaseViewHolder,
    private val result: PreviewResult
) : View.OnClickListener {
    override fun onClick(view: View?) {
        DataAutoTrackHelper.trackViewOnClick(view)
        if (!result.selected) {
            // 修改图标选中状态
            result.selected = true
            (adapter.data[adapter.factory.activity.selectedPosition] as PreviewResult).selected = false
            // Both the new and the old rows are redrawn before selectedPosition moves to the
            // clicked row. Moving it first would lose the old index.
            adapter.notifyItemChanged(holder.layoutPosition)
            adapter.notifyItemChanged(adapter.factory.activity.selectedPosition)
            adapter.factory.activity.selectedPosition = holder.layoutPosition

            // Stops any video still playing from the previously selected item before the new
            // content is shown.
            cn.jzvd.Jzvd.releaseAllVideos()
            // An item with no images is treated as video, and an item with images shows them.
            if (result.images.isNullOrEmpty()) {
                // 显示播放器
                adapter.factory.activity.findViewById<RecyclerView>(R.id.resource_content_recycler).visibility =
                    View.GONE
                adapter.factory.activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                    View.VISIBLE

                // 播放逻辑
                /*
                mediaVersion 为 1 时直接播放 media 地址；
                否则按 mediaKey 请求媒体数据。
                 */
                if (result.mediaVersion == 1) {
                    adapter.factory.activity.findViewById<JzvdStd>(R.id.video_player)
                        .setUp(result.media, "")
                    adapter.factory.activity.findViewById<JzvdStd>(R.id.video_player)
                        .setMediaInterface(JZMediaExo::class.java)
                    adapter.factory.activity.findViewById<JzvdStd>(R.id.video_player)
                        .startVideo()
                } else {
                    adapter.factory.activity.resourceViewModel.loadVideoByMedia(result.mediaData.mediaKey)
                }

            } else {
                // 显示预览图
                adapter.factory.activity.findViewById<RecyclerView>(R.id.resource_content_recycler).visibility =
                    View.VISIBLE
                adapter.factory.activity.findViewById<LinearLayout>(R.id.video_player_layout).visibility =
                    View.GONE

                // 改变显示图片：取出当前位置对应的图片列表
                adapter.factory.activity.imageList.clear()
                // If the map has no entry for this position, the list stays empty and nothing is
                // shown.
                adapter.factory.activity.imageMap[holder.layoutPosition]?.let {
                    adapter.factory.activity.imageList.addAll(it)
                }
                adapter.factory.activity.resourceContentAdapter.notifyDataSetChanged()
            }
        }
    }
}
