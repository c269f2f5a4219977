/*
 * Binds a chapter tree for a course list. Items of view type 1 are nodes whose children are shown
 * by a nested CourseVideoLeafAdapter, and types 2 and 3 are leaves drawn with one shared layout.
 * Purchase status, pay type, selected chapter and play state are fixed when the adapter is built,
 * and every nested adapter receives them unchanged, so a new value needs a new adapter. Leaf
 * binding resets labels and listeners on every call because view holders are recycled.
 */
package com.callalio.page.setresource

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.page.course.CourseVideoLeafAdapter
import kotlinx.android.synthetic.main.item_course_dialog_leaf.view.*
import kotlinx.android.synthetic.main.item_course_node.view.*

class CourseTrunkAdapter(
    data: MutableList<ChapterBean>?,
    private var buyStatus: Int,
    private var payType: Int,
    private var selectedChapter: Long?,
    private var playState: Boolean,
    var chapterList: ArrayList<ChapterBean>?, var courseBean: CourseBean
) :
    BaseMultiItemQuickAdapter<ChapterBean, BaseViewHolder>(data) {

    // Types 2 and 3 share the leaf layout and go through the same render method in convert.
    init {
        addItemType(1, R.layout.item_course_node)
        addItemType(2, R.layout.item_course_dialog_leaf)
        addItemType(3, R.layout.item_course_dialog_leaf)
    }

    private fun renderNode(bean: ChapterBean, holder: BaseViewHolder) {
        with(holder.itemView) {
            node_name_TV.text = bean.name
            if (!bean.list.isNullOrEmpty()) {
                child_RV.layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                child_RV.adapter = CourseVideoLeafAdapter(
                    bean.list,
                    buyStatus,
                    payType,
                    selectedChapter,
                    playState,
                    chapterList,
                    courseBean
                )
            } else {
                // Clearing the adapter keeps a recycled node row from showing the children of an
                // earlier chapter.
                child_RV.adapter = null
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChapterBean) {
        when (helper.itemViewType) {
            1 -> {
                renderNode(item, helper)
            }
            2 -> {
                renderLeaf(item, helper)
            }

            3 -> {
                renderLeaf(item, helper)

            }

        }
    }

    private fun renderLeaf(bean: ChapterBean, holder: BaseViewHolder) {
        with(holder.itemView) {
            leaf_name_TV.text = bean.name
            // The info listener is attached only when buyStatus is 2 and the chapter's freeStatus
            // is not 1. In every other case it is removed.
            if (buyStatus == 2 && bean.freeStatus != 1) {
                leaf_container.setOnClickListener(CourseInfoClickListener(this))
            } else {
                leaf_container.setOnClickListener(null)
            }
            // This is the default before the status checks below: an empty, visible label and a
            // hidden lock.
            course_read_status_TV.text = ""
            course_read_status_TV.visibility = View.VISIBLE
            leaf_lock_IV.visibility = View.GONE
            // A trySeeStatus of 1 shows the trial label, and 2 shows the lock and hides the label.
            // When trySeeStatus is 0, a learnProgress of 2 shows the finished label.
            if (bean.trySeeStatus != 0) {
                when (bean.trySeeStatus) {
                    1 -> {
                        course_read_status_TV.text = "试看"
                        leaf_lock_IV.visibility = View.GONE

                    }
                    2 -> {
                        leaf_lock_IV.visibility = View.VISIBLE
                        course_read_status_TV.visibility = View.GONE

                    }
                }
            } else {
                if (bean.learnProgress == 2) {
                    course_read_status_TV.text = "已完成"
                    leaf_lock_IV.visibility = View.GONE

                }
            }
            // Type values other than 2 and 3 leave the icon background unchanged.
            when (bean.type) {
                2 -> { //课程
                    leaf_type_icon_IV.background =
                        resources.getDrawable(R.drawable.course_video)
                }
                3 -> { //资料
                    leaf_type_icon_IV.background = resources.getDrawable(R.drawable.course_file)
                }
            }

            course_read_status_TV.setOnClickListener(
                CourseTrunkResourceCloseListener(
                    this,
                    bean,
                    this@CourseTrunkAdapter,
                    holder,
                    bean
                )
            )
            if (bean.type == 2) {
                // A video leaf whose id matches selectedChapter while playState is true gets the
                // playing icon and the highlight text color. This overrides the lock and the type
                // icon set above.
                if (bean?.id == selectedChapter && playState) {
                    leaf_lock_IV.visibility = View.GONE
                    leaf_type_icon_IV.background =
                        resources.getDrawable(R.drawable.t_video_playing)
                    leaf_name_TV.setTextColor(context.resources.getColor(R.color.c_ff8e43))
                }
            }


        }
    }

}
