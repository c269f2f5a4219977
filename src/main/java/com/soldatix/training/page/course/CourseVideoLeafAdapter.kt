/*
 * Binds each chapter row of a course list: its name, a click handler that depends on purchase and
 * free status, a status label or lock icon chosen by trySeeStatus and learnProgress, and a type
 * icon. The row whose id matches selectedChapter is drawn as playing while playState is true, so
 * callers change those two public fields and rebind to move the highlight. Because rows are
 * recycled, branches reset the views they touch, and the original name colours are cached to undo
 * the highlight.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean

class CourseVideoLeafAdapter(
    data: ArrayList<ChapterBean>?,
    private val buyStatus: Int,
    private val payType: Int,
    var selectedChapter: Long?,

    var playState: Boolean,
    var chapterList: ArrayList<ChapterBean>?,
    var courseBean: CourseBean
) :
    BaseQuickAdapter<ChapterBean, BaseViewHolder>(
        R.layout.item_course_dialog_leaf, data
    ) {
    /**
     * Default colours of the name text, captured from the first bound row so highlighted rows can
     * be restored later; null until then.
     */
    private var leafNameColors: android.content.res.ColorStateList? = null

    override fun convert(helper: BaseViewHolder, bean: ChapterBean?) {
        bean?.run {
            helper.itemView.run {
                val leafNameTV = helper.itemView.findViewById<TextView>(R.id.leaf_name_TV)
                leafNameTV.text = bean.name
                if (leafNameColors == null) leafNameColors = leafNameTV.textColors

                // Only rows with buyStatus 2 and a freeStatus other than 1 get the login click
                // listener.
                if (buyStatus == 2 && bean.freeStatus != 1) {
                    findViewById<RelativeLayout>(R.id.leaf_container).setOnClickListener(CourseInfoLoginClickListener(this))
                } else {
                    // A recycled row may still hold the listener from an earlier binding, so it is
                    // cleared and clickability turned off explicitly.
                    findViewById<RelativeLayout>(R.id.leaf_container).setOnClickListener(null)
                    findViewById<RelativeLayout>(R.id.leaf_container).isClickable = false
                }

                // A trySeeStatus outside 0 to 2 changes neither the label nor the lock icon, so a
                // recycled row keeps whatever the previous binding set.
                when (bean.trySeeStatus) {
                    0 -> {
                        //学习进度 0 未学习 1 学习中 2 已完成
                        findViewById<TextView>(R.id.course_read_status_TV).visibility = View.VISIBLE
                        // Any other learnProgress leaves the label text and lock icon as the
                        // recycled row had them, although the label has already been made visible.
                        when (bean.learnProgress) {
                            0 -> {
                                findViewById<TextView>(R.id.course_read_status_TV).text = "未学习"
                                findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.GONE
                            }
                            1 -> {
                                findViewById<TextView>(R.id.course_read_status_TV).text = "学习中"
                                findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.GONE
                            }
                            2 -> {
                                findViewById<TextView>(R.id.course_read_status_TV).text = "已完成"
                                findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.GONE
                            }
                        }
                    }
                    1 -> {
                        //试看
                        findViewById<TextView>(R.id.course_read_status_TV).text = "试看"
                        findViewById<TextView>(R.id.course_read_status_TV).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.GONE
                    }
                    2 -> {
                        //不可试看
                        findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.course_read_status_TV).visibility = View.GONE
                    }
                }
                //按类型设置图标：2 视频，3 课件
                when (bean.type) {
                    2 -> {
                        findViewById<ImageView>(R.id.leaf_type_icon_IV).background =
                            resources.getDrawable(R.drawable.course_video)

                    }
                    3 -> {
                        findViewById<ImageView>(R.id.leaf_type_icon_IV).background =
                            resources.getDrawable(R.drawable.course_file)
                    }

                }
                // The listener is rebuilt on each bind so it carries this row's bean and holder
                // rather than a recycled row's.
                findViewById<TextView>(R.id.course_read_status_TV).setOnClickListener(
                    ReadStatusClickListener(
                        this,
                        bean,
                        this@CourseVideoLeafAdapter,
                        helper,
                        bean
                    )
                )

                if (bean.type == 2) {
                    // Both the id match and playState are required, so once playState is false the
                    // next bind drops the highlight even with the same selectedChapter.
                    if (bean.id == selectedChapter && playState) {
                        findViewById<ImageView>(R.id.leaf_type_icon_IV).background =
                            resources.getDrawable(R.drawable.t_video_playing)
                        findViewById<TextView>(R.id.leaf_name_TV).setTextColor(context.resources.getColor(R.color.c_ff8e43))

                    } else {
                        // Restores the cached default colours so a row once highlighted orange
                        // does not keep that colour after recycling.
                        leafNameTV.setTextColor(leafNameColors)
                    }
                } else {
                    leafNameTV.setTextColor(leafNameColors)
                }
            }


        }
    }
}
