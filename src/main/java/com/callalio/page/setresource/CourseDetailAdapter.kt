/*
 * Binds a flat list of CourseBean rows into a multi-type RecyclerView list for a course page. The
 * rows are a catalog header, chapter rows, collapsible section and lesson rows, lecturer and
 * recommendation sublists, an HTML intro and a bottom spacer. The init block maps each numeric
 * item type to a layout, and convert sends each bound row to the render method for that type.
 * Section and lesson rows show or collapse by their ChapterBean isShow flag, which visitTree flips
 * across a subtree. Lesson rows share selectedChapter, playState and lastClickHelper so that the
 * playing lesson is highlighted and the previously highlighted holder is restyled.
 */
package com.callalio.page.setresource

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.page.course.CourseLectureAdapter
import com.soldatix.training.page.course.CourseRecommendAdapter
import com.callalio.view.CECSWebView

/**
 * buyStatus is copied into courseBuyStatus, and courseBean is the page's own course, used for the
 * header count and passed to the recommendation adapter, while each row's own data comes from the
 * bound item.
 */
class CourseDetailAdapter(
    data: List<CourseBean>?,
    buyStatus: Int,
    private var payType: Int,
    var selectedChapter: Long?,
    var courseBean: CourseBean,
    var courseBeanFileList: ArrayList<CourseBean>?,
    var isFromDialog: Boolean,
    var playState: Boolean,
    var videoPositionBean: TrainingVideoProgressBean?,

    ) : BaseMultiItemQuickAdapter<CourseBean, BaseViewHolder>(data) {

    var courseBuyStatus: Int = buyStatus

    //章与节的集合 根据情况展开关闭
    var courseTree: List<CourseBean>? = data
    /**
     * Compared with a lesson's chapter id in renderThird; when it matches and the adapter-level
     * learnProgress is 2, that lesson's status label reads "已完成" whatever its own flags are.
     */
    var studyEndChapter: Long? = 0L

    //章与节的集合 根据情况展开关闭
    var notFirstList: ArrayList<ChapterBean> = arrayListOf()

    //上一次点击的控制器
    private var lastClickHelper: BaseViewHolder? = null
    /**
     * Only the value 2 is checked, together with studyEndChapter, at the end of renderThird.
     */
    var learnProgress = 0 //用户学习状态

    /**
     * These numbers must match the item types the CourseBean rows report and the branches in
     * convert, so a new row kind needs both a registration here and a branch there.
     */
    init {
        addItemType(1, R.layout.t_item_course_title)
        addItemType(2, R.layout.t_item_course_catalog_first)
        addItemType(3, R.layout.t_item_course_catalog_second)
        addItemType(4, R.layout.item_course_leaf)
        addItemType(5, R.layout.t_item_course_lecture_content)
        addItemType(6, R.layout.t_item_course_intro_content)
        addItemType(7, R.layout.t_item_course_buy_content)
        addItemType(8, R.layout.t_item_course_recommend_content)
        addItemType(9, R.layout.t_item_course_other_title)
        addItemType(10, R.layout.t_item_course_bottom)
    }

    //课程目录头
    private fun renderTitle(bean: CourseBean, helper: BaseViewHolder) {
        // The count comes from the page's courseBean, not the bound row; in dialog mode the count
        // is hidden and a close button is shown and wired to the item view.
        helper.itemView.run {
            this.findViewById<TextView>(R.id.chapter_total_TV).text =
                "共" + courseBean.chapterCount + "节"
            if (isFromDialog) {
                this.findViewById<TextView>(R.id.chapter_total_TV).visibility = View.GONE
                this.findViewById<ImageView>(R.id.dialog_close).visibility = View.VISIBLE
                this.findViewById<ImageView>(R.id.dialog_close).setOnClickListener(
                    FileDialogCloseListener(helper.itemView)
                )
            }
        }
    }

    //一级目录节点数据装配
    private fun renderFirst(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            this.findViewById<TextView>(R.id.chapter_name).text = bean.chapterBean?.name
            // Hides the divider above the chapter row at position 1, or at position 0 in dialog
            // mode, so the first chapter has no separator above it.
            if (helper.layoutPosition == 1 || (helper.layoutPosition == 0 && isFromDialog))
                this.findViewById<View>(R.id.split_View).visibility = View.GONE
            // The whole chapter container gets the expand listener, which is handed this adapter,
            // the holder and the row bean.
            this.findViewById<LinearLayout>(R.id.first_container)
                .setOnClickListener(CourseExpandClickListener(helper.itemView, this@CourseDetailAdapter, helper, bean))
        }
    }

    //课程介绍
    private fun renderIntro(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            // bean.detail is placed unescaped inside the content div; the style block removes page
            // and paragraph margins and limits image width so the intro fits the web view.
            val html = """<!DOCTYPE html>
            <html>
                <head>
                    <meta charset="utf-8">
                    <meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no">
                    <style type="text/css">
                        p {
                            margin: 0 !important;
                            padding: 0 !important;
                        }
                        img {
                            height: auto !important;
                            max-width: 100%% !important;
                        }
                        body {
                            width: 100%;
                            padding: 0 !important;
                            margin: 0.0px 0.0px 0.0px 0.0px !important;
                        }
                        div.content {
                            width: 100%%;
                            overflow: hidden;
                            font-size: 13px;
                            line-height: 24px;
                            word-break: break-word;
                        }
                    </style>
                </head>
                <body>
                    <div class="content">${bean.detail}</div>
                </body>
            </html>"""
            // The test is "!= false" so that a null detail also counts as empty:
            // null?.trim()?.isBlank() is null, which is not false. For example, detail "  " trims
            // to "", isBlank is true, and the placeholder "暂无数据" is shown instead of the HTML.
            this.findViewById<CECSWebView>(R.id.introduce_view).setText(
                if (bean.detail?.trim()?.isBlank() != false) "暂无数据" else html
            )

        }
    }

    //课程讲师
    private fun renderLecture(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            // A new layout manager and a new CourseLectureAdapter over bean.lecturerList are set
            // every time this row is bound.
            this.findViewById<RecyclerView>(R.id.lecture_recycler).layoutManager =
                LinearLayoutManager(this.context).apply {
                    orientation = RecyclerView.VERTICAL
                }
            this.findViewById<RecyclerView>(R.id.lecture_recycler).adapter =
                CourseLectureAdapter(bean.lecturerList)
        }
    }

    //课程推荐
    private fun renderOtherTitle(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            this.findViewById<TextView>(R.id.other_title_TV).text = bean.courseTitle
        }
    }

    //其它课程推荐
    private fun renderRecommend(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            this.findViewById<RecyclerView>(R.id.recommend_recycler).layoutManager =
                LinearLayoutManager(this.context).apply {
                    orientation = RecyclerView.VERTICAL
                }
            // The recommendation adapter receives the page's courseBean as well as this row's
            // recommendList.
            this.findViewById<RecyclerView>(R.id.recommend_recycler).adapter =
                CourseRecommendAdapter(bean.recommendList, courseBean)
        }
    }

    //二级目录节点数据
    private fun renderSecond(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            this.findViewById<TextView>(R.id.node_name_TV).text = bean.chapterBean?.name
            // Views are recycled, so both branches set visibility and height: a holder last used
            // for a hidden row keeps height 0 unless it is reset to WRAP_CONTENT here.
            if (bean.chapterBean?.isShow == true) {
                this.findViewById<LinearLayout>(R.id.course_second_LL).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.course_second_LL).layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                this.findViewById<LinearLayout>(R.id.course_second_LL).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.course_second_LL).layoutParams.height = 0
            }
        }
    }

    //课程章节目录叶子节点数据装配
    private fun renderThird(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            this.findViewById<TextView>(R.id.leaf_name_TV).text = bean.chapterBean?.name
            // The same show-or-collapse rule as section rows; everything below applies only to
            // visible lessons.
            if (bean.chapterBean?.isShow == true) {
                this.findViewById<RelativeLayout>(R.id.leaf_container).visibility = View.VISIBLE
                this.findViewById<RelativeLayout>(R.id.leaf_container).layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                //根据当前节点试看状态设置是否可播放
                //trySeeStatus目录项试看状态1可试看，2不允许
                when (bean.chapterBean?.trySeeStatus) {
                    1 -> {
                        helper.itemView.findViewById<TextView>(R.id.course_read_status_TV).text =
                            "试看"
                        helper.itemView.findViewById<ImageView>(R.id.leaf_lock_IV).visibility =
                            View.GONE
                    }
                    2 -> {
                        //试看状态不可用，章节不可播放
                        helper.itemView.findViewById<ImageView>(R.id.leaf_lock_IV).visibility =
                            View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.course_read_status_TV).visibility =
                            View.GONE
                    }
                    0 -> {
                        if (bean.chapterBean?.learnProgress == 2) {
                            helper.itemView.findViewById<TextView>(R.id.course_read_status_TV).text =
                                "已完成"
                            helper.itemView.findViewById<ImageView>(R.id.leaf_lock_IV).visibility =
                                View.GONE
                        }
                    }
                }
                // 2视频 3文档
                when (bean.chapterBean?.type) {
                    2 -> {
                        helper.itemView.findViewById<ImageView>(R.id.leaf_type_icon_IV)
                            .background = resources.getDrawable(R.drawable.course_video)
                    }
                    3 -> {
                        helper.itemView.findViewById<ImageView>(R.id.leaf_type_icon_IV)
                            .background = resources.getDrawable(R.drawable.course_file)
                    }
                }
                //点击事件
                helper.itemView.findViewById<RelativeLayout>(R.id.leaf_container).setOnClickListener(
                    CourseDetailClickListener(helper.itemView, this@CourseDetailAdapter, helper, bean)
                )
                // A lesson is styled as playing only if its type is not 1, its id equals
                // selectedChapter and playState is true. For example, with selectedChapter 42 and
                // playState true, a type 2 lesson with id 42 takes this branch, but the same
                // lesson with playState false does not.
                if (bean.chapterBean?.type != 1 && (bean.chapterBean?.id == selectedChapter) && playState) {
                    //播放时根据传递数据找到选中节点
                    //上次点击holder
                    if (helper != lastClickHelper) {
                        if (lastClickHelper != null) {
                            //恢复未选中视图
                            if (bean.chapterBean?.trySeeStatus == 1 || bean.chapterBean?.learnProgress == 2)
                                lastClickHelper?.itemView?.findViewById<TextView>(
                                    R.id.course_read_status_TV
                                )?.visibility = View.VISIBLE
                            else {
                                lastClickHelper?.itemView?.findViewById<TextView>(
                                    R.id.course_read_status_TV
                                )?.visibility = View.GONE
                                //需要考虑已经学习的节点
                                if (bean.chapterBean?.trySeeStatus == 2)
                                    lastClickHelper?.itemView?.findViewById<ImageView>(
                                        R.id.leaf_lock_IV
                                    )?.visibility = View.VISIBLE
                            }
                            //切换Icon图标
                            lastClickHelper?.itemView?.findViewById<ImageView>(R.id.leaf_type_icon_IV)?.background =
                                resources.getDrawable(R.drawable.course_video)
                            //文案变颜色
                            lastClickHelper?.itemView?.findViewById<TextView>(R.id.leaf_name_TV)
                                ?.setTextColor(context.resources.getColor(R.color.common33))
                            lastClickHelper = helper
                        } else {
                            savePlayHelper(helper)
                        }
                    }
                    //设置播放样式
                    this.findViewById<ImageView>(R.id.leaf_lock_IV).visibility = View.GONE
                    if(bean.chapterBean?.type==2){
                        this.findViewById<TextView>(R.id.course_read_status_TV).visibility =
                            View.GONE
                    }
                    if(bean.chapterBean?.learnProgress == 2){
                        this.findViewById<TextView>(R.id.course_read_status_TV).visibility =
                            View.VISIBLE
                    }
                    // A locked lesson (trySeeStatus 2) shows the lock with no label, and it skips
                    // the playing icon and the orange name colour set in the else branch.
                    if (bean.chapterBean?.trySeeStatus == 2) {
                        this.findViewById<ImageView>(R.id.leaf_lock_IV).visibility =
                            View.VISIBLE
                        this.findViewById<TextView>(R.id.course_read_status_TV).visibility =
                            View.GONE

                    } else {
                        this.findViewById<ImageView>(R.id.leaf_type_icon_IV).background =
                            resources.getDrawable(R.drawable.t_video_playing)
                        this@run.findViewById<TextView>(R.id.leaf_name_TV).setTextColor(
                            context.resources.getColor(
                                R.color.c_ff8e43
                            )
                        )
                    }
                } else {
                    //非播放节点样式
                    if (bean.chapterBean != null && bean.chapterBean?.trySeeStatus == 2) {
                        helper.itemView.findViewById<ImageView>(R.id.leaf_lock_IV)
                            .visibility = View.VISIBLE
                    } else if (bean.chapterBean != null &&
                        ((bean.chapterBean?.trySeeStatus == 1) ||
                                bean.chapterBean?.learnProgress == 2)
                    ) {
                        helper.itemView.findViewById<TextView>(R.id.course_read_status_TV)
                            .visibility = View.VISIBLE
                    } else helper.itemView.findViewById<TextView>(R.id.course_read_status_TV)
                        .visibility = View.GONE
                    // The name colour is reset on every non-playing bind so a recycled holder does
                    // not keep the orange playing colour.
                    helper.itemView.findViewById<TextView>(R.id.leaf_name_TV)
                        .setTextColor(context.resources.getColor(R.color.common33))
                }
                // This runs after both the playing and non-playing branches, so it sets the label
                // text last for the study-end lesson.
                if (bean.chapterBean?.id == studyEndChapter && learnProgress == 2) {
                    this@run.findViewById<TextView>(R.id.course_read_status_TV).text =
                        "已完成"
                }
            } else {
                // Hidden lessons collapse to zero height, as hidden sections do, and skip all the
                // styling above.
                this.findViewById<RelativeLayout>(R.id.leaf_container).visibility = View.GONE
                this.findViewById<RelativeLayout>(R.id.leaf_container).layoutParams.height = 0
            }
        }
    }

    private fun renderBuy(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {

        }
    }

    private fun renderBottom(bean: CourseBean, helper: BaseViewHolder) {
        helper.itemView.run {
            // getDimension returns pixels as a float, and toInt truncates it. When buyStatus is 2
            // the height is left unchanged.
            if (bean.buyStatus != 2) {
                this.findViewById<LinearLayout>(R.id.course_bottom_LL).layoutParams.height =
                    resources.getDimension(R.dimen.dp_px_60).toInt()

            }
        }
    }

    //course开关树结构标记显示与隐藏
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        // The visitor runs on each node before its flag is touched, in pre-order, once per node
        // for this subtree.
        visitor(node)
        // A node with a null or empty child list counts as a leaf: its isShow is inverted unless
        // it is null, and it is appended to notFirstList on every call, with no check for
        // duplicates.
        if (node.list.isNullOrEmpty()) {
            if (node.isShow != null) {
                node.isShow = !node.isShow!!
            }
            notFirstList.add(node)
        }
        // An empty but non-null child list passes this check, and the loop below then does
        // nothing.
        if (node.list == null) {
            return
        }
        for (childNode in node.list!!) {
            // A node with children is flipped at most once per call: the first child iteration
            // flips and records it, and later iterations find its id in notFirstList. While its id
            // stays in the list, later calls do not flip it either. Nodes with parentId 0 are
            // never flipped here. Example: chapter A (parentId 0) has section B with lessons C and
            // D. visitTree(A) leaves A unchanged and flips B, C and D.
            var canEnter = false
            for (tempNode in notFirstList) {
                if (tempNode.id == node.id) {
                    canEnter = true
                    break
                }
            }
            if (!canEnter && node.parentId != 0L) {
                //存在下级和父级
                if (node.isShow != null) {
                    node.isShow = !node.isShow!!
                }
                notFirstList.add(node)
            }
            visitTree(childNode, visitor)
        }
    }

    /**
     * Records the holder that renderThird treats as currently highlighted, so the next playing
     * lesson can restyle it.
     */
    fun savePlayHelper(helper: BaseViewHolder) {
        lastClickHelper = helper
    }

    /**
     * Types not listed here, or not registered in init, bind nothing.
     */
    override fun convert(helper: BaseViewHolder, item: CourseBean) {
        when (helper.itemViewType) {
            1 -> renderTitle(item, helper)
            2 -> renderFirst(item, helper)
            3 -> renderSecond(item, helper)
            4 -> renderThird(item, helper)
            5 -> renderLecture(item, helper)
            6 -> renderIntro(item, helper)
            7 -> renderBuy(item, helper)
            8 -> renderRecommend(item, helper)
            9 -> renderOtherTitle(item, helper)
            10 -> renderBottom(item, helper)
        }
    }
}
