/*
 * Handles the course-file response for the reading screen. On success with data it replaces the
 * activity's image list with the returned urls, styles the previous and next chapter controls by
 * chapter position, and rebinds three recyclers to their adapters. It keeps at most one
 * ContentScrollListener attached: the one from the previous response is removed before a new one
 * is added. That listener reaches the activity through the public activity property. A response
 * with no inner data only shows the server message as a toast.
 */
package com.soldatix.training.page.course

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.soldatix.training.bean.CourseFileBean
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import com.callalio.view.WrapLinearLayoutManager

class ResourceReadObserver(val activity: TrainingResourceReadActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<CourseFileBean>>> {

    /**
     * Listener attached by the previous response, kept so it can be detached. It is null until the
     * first load with data.
     */
    private var contentScrollListener: ContentScrollListener? = null

    override fun onChanged(imageBeanBase: RetrofitBaseBean<TrainingBaseBean<CourseFileBean>>) {

        if (!imageBeanBase.isSuccess) {
            return
        }
        val data = imageBeanBase.data
        // Here the outer call succeeded but carried no data. Only a toast follows, and imageList
        // keeps its old contents.
        if (data?.data == null ) {
            //请求失败
            imageBeanBase.data?.message?.let { activity.showToast(it) }
        } else {
            imageBeanBase.data?.data?.let {
                activity.imageList.clear()
                // Chapter controls are restyled only when a chapter list is set. Otherwise they
                // keep their previous look.
                if (activity.allChapterList != null) {
                    // First chapter: previous text gets c_dddddd and next gets c_ff6b00. Index 0
                    // is checked first, so a one-chapter list (size 1, index 0) takes this styling
                    // rather than the last-chapter one.
                    if (activity.selectedChapterIndex == 0) {
                        activity.findViewById<ImageView>(R.id.last_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.last_chapter)
                        activity.findViewById<ImageView>(R.id.next_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.next_chapter)
                        activity.findViewById<TextView>(R.id.last_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_dddddd))
                        activity.findViewById<TextView>(R.id.next_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                    } else if (activity.selectedChapterIndex == activity.allChapterList!!.size - 1) {
                        activity.findViewById<ImageView>(R.id.last_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.last_chapter_not_first)
                        activity.findViewById<ImageView>(R.id.next_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.next_chapter_end)
                        activity.findViewById<TextView>(R.id.last_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                        activity.findViewById<TextView>(R.id.next_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_dddddd))
                    } else {
                        activity.findViewById<ImageView>(R.id.last_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.last_chapter_not_first)
                        activity.findViewById<ImageView>(R.id.next_chapter_IV).background =
                            activity.resources.getDrawable(R.drawable.next_chapter)
                        activity.findViewById<TextView>(R.id.last_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                        activity.findViewById<TextView>(R.id.next_chapter_TV).setTextColor(activity.resources.getColor(R.color.c_ff6b00))
                    }
                }
                // imageList was cleared before the chapter styling. It is refilled here from the
                // url list so the adapter below sees only this response's images.
                activity.imageList.addAll(it.url)
                // This vertical list must use WrapLinearLayoutManager, because
                // ContentScrollListener casts its layout manager to that type.
                activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).layoutManager = WrapLinearLayoutManager(activity).apply { this.orientation = LinearLayoutManager.VERTICAL }
                activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).adapter = activity.tResourceContentAdapter
                activity.tResourceContentAdapter.notifyDataSetChanged()
                //添加滑动监听
                contentScrollListener?.let { old ->
                    activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).removeOnScrollListener(old)
                }
                // A fresh listener is attached on each response after the old one is removed, so
                // scrolling triggers one page update rather than one per past response.
                contentScrollListener = ContentScrollListener(this)
                activity.findViewById<RecyclerView>(R.id.t_resource_content_directory_recycler).addOnScrollListener(contentScrollListener!!)
                // The horizontal strip shows resourceIconAdapter, whose items
                // ResourcePreviewObserver fills.
                activity.findViewById<RecyclerView>(R.id.resource_content_directory_recycler).layoutManager = WrapLinearLayoutManager(activity).apply { this.orientation = LinearLayoutManager.HORIZONTAL }
                activity.findViewById<RecyclerView>(R.id.resource_content_directory_recycler).adapter = activity.resourceIconAdapter
                // The second horizontal strip is bound to resourceContentAdapter and refreshed
                // right away.
                activity.findViewById<RecyclerView>(R.id.resource_file_directory_recycler).layoutManager = WrapLinearLayoutManager(activity).apply { this.orientation = RecyclerView.HORIZONTAL }
                activity.findViewById<RecyclerView>(R.id.resource_file_directory_recycler).adapter = activity.resourceContentAdapter
                activity.resourceContentAdapter.notifyDataSetChanged()
                //当前展示的位置
                activity.findViewById<TextView>(R.id.dialog_view_pager_indicator).text = "1" + "/" + activity.imageList.size
            }
        }
    }
}
