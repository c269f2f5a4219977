/*
 * Builds a course detail screen from a CourseBean and an optional TrainingVideoProgressBean passed
 * as fragment arguments. initData flattens the course's chapter tree into courseTree and a
 * matching list of typed CourseBean rows in courseBeanList, then appends fixed section rows, sets
 * up the bottom purchase buttons and observes CourseViewModel. Every courseTree add in getTree is
 * paired with a courseBeanList add, after a single header row, so catalog index i corresponds to
 * row i + 1. The playback callbacks, toCatalogNode and scrollToDetail apply that offset when they
 * refresh or scroll to rows of the CourseDetailAdapter on course_detail_RV.
 */
package com.soldatix.training.page.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.enums.PayType
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseFragment
import com.callalio.page.setresource.CourseDetailAdapter
import kotlinx.android.synthetic.main.t_fragment_course_info.*

class TrainingCourseInfoFragment : BaseFragment() {
    companion object {
        /**
         * Stores both beans as Serializable arguments under the keys that the lazy getters below
         * read back.
         */
        fun newInstance(
            courseDetailBean: CourseBean,
            videoPositionBean: TrainingVideoProgressBean?
        ) =
            TrainingCourseInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("courseDetailBean", courseDetailBean)
                    putSerializable(
                        "videoPositionBean",
                        videoPositionBean
                    )
                }
            }
    }

    val courseDetailBean by lazy {
        // Read on first access, so the fragment must be created through newInstance; a missing
        // argument makes this cast throw because null cannot be cast to the non-null CourseBean.
        arguments?.getSerializable("courseDetailBean") as CourseBean
    }
    val videoPositionBean by lazy {
        arguments?.getSerializable("videoPositionBean") as TrainingVideoProgressBean?
    }
    val courseBeanList: ArrayList<CourseBean>? = arrayListOf()
    val courseBeanFileList: ArrayList<CourseBean>? = arrayListOf()
    // Filled by visitTree with leaf nodes only; initData does not read it afterwards.
    private var allChapterList: ArrayList<ChapterBean>? = arrayListOf()
    // Catalog nodes in display order; its indices plus one match courseBeanList indices, because
    // the header row comes first.
    var courseTree: ArrayList<ChapterBean>? = arrayListOf()
    var recommendList: ArrayList<CourseBean>? = arrayListOf()
    // Chapter and position from the most recent onVideoPause.
    private var statusChangeChapterId: Long? = null
    private var statusChangePosition: Int? = null
    val commonViewModel: CourseViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }
    var courseBuyStatus = 0
    var coursePayType: Int = 0
    var chapterId: Long? = null

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The header row goes in first, which is what shifts every catalog row to index + 1.
        val commodityBean = CourseBean(1).apply {
            courseTitle = "课程目录"
        }
        courseBeanList?.add(commodityBean)
        courseDetailBean.apply {
            price_TV.text = "￥$price 仅购买本视频"
            buy_tv.text = "￥$price 购买课程"
            // Each top-level chapter is walked twice with no-op visitors, once to collect leaves
            // and once to append catalog rows.
            chapterList?.forEach { chapterBean ->
                visitTree(chapterBean) { }
                getTree(chapterBean) { }
            }

            // Snapshot taken before the section rows are appended, so courseBeanFileList holds
            // only the header and catalog rows.
            courseBeanList?.let { courseBeanFileList?.addAll(it) }

            val commodityBean = CourseBean(9).apply {
                courseTitle = "讲师介绍"
            }
            courseBeanList?.add(commodityBean)

            val commodityBeanInfo = CourseBean(5).apply {
                lecturerList = courseDetailBean.lecturerList
            }
            courseBeanList?.add(commodityBeanInfo)


            val commodityBeanJS = CourseBean(9).apply {
                courseTitle = "课程介绍"
            }
            courseBeanList?.add(commodityBeanJS)

            val commodityBeanDetail = CourseBean(6).apply {
                detail = courseDetailBean.detail
            }
            courseBeanList?.add(commodityBeanDetail)

            val commodityBeanBuy = CourseBean(9).apply {
                courseTitle = "购课须知"
            }
            courseBeanList?.add(commodityBeanBuy)

            val commodityBeanFive = CourseBean(7)
            courseBeanList?.add(commodityBeanFive)

            // buyStatus and payType are converted to Int here, but the check below compares
            // buyStatus directly.
            courseBuyStatus = buyStatus.toInt()
            coursePayType = payType.toInt()
            // Requests the paged list for this course; results arrive through the observers
            // registered at the end of this method.
            commonViewModel.fetchPagedCourseList(this.id)
            // The bottom bar is hidden unless buyStatus is 2. When it is 2, both NEW_TEACHER and
            // PAY hide buy_tv and show the other two buttons, and any other pay type keeps the
            // layout's default visibility.
            if (buyStatus != 2) {
                bottom_layout.visibility = View.GONE
            } else {
                when (payType.toInt()) {
                    PayType.NEW_TEACHER.id -> {
                        buy_tv.visibility = View.GONE
                        price_TV.visibility = View.VISIBLE
                        member_TV.visibility = View.VISIBLE
                    }
                    PayType.PAY.id -> {
                        buy_tv.visibility = View.GONE
                        price_TV.visibility = View.VISIBLE
                        member_TV.visibility = View.VISIBLE
                    }
                }
            }
            commonViewModel.pagedCourseList.observe(this@TrainingCourseInfoFragment, CourseDetailObserver(this@TrainingCourseInfoFragment))
            commonViewModel.count.observe(this@TrainingCourseInfoFragment, CourseDetailUpdateObserver(this@TrainingCourseInfoFragment))
        }
    }


    override fun getContentLayoutId(): Int = R.layout.t_fragment_course_info


    override fun loadData() {
    }


    override fun initListeners() {
        price_TV.setOnClickListener(CommodityBuyClickListener(this))
        buy_tv.setOnClickListener(CommodityPayClickListener(this))
        member_TV.setOnClickListener(CommodityListClickListener(this))
    }

    // Acts only when isFromDialog is still false, so repeated play callbacks refresh the row once;
    // catalog position 0 refreshes adapter row 1.
    fun onVideoPlaying(position: Int?) {
        val adapter = course_detail_RV?.adapter as CourseDetailAdapter?
        if (adapter != null && !adapter.isFromDialog) {
            adapter.isFromDialog = true
            position?.let { adapter.notifyItemChanged(it + 1) }
        }
    }

    // Records the chapter and asks the view model for its count, which the count observer
    // receives. It clears isFromDialog, which lets the next onVideoPlaying run again.
    fun onVideoPause(chapterId: Long?, position: Int?) {
        statusChangeChapterId = chapterId
        statusChangePosition = position
        statusChangeChapterId?.let { commonViewModel.fetchCount(it) }
        val adapter = course_detail_RV?.adapter as CourseDetailAdapter?
        if (adapter != null) {
            adapter.isFromDialog = false
            position?.let { adapter.notifyItemChanged(it + 1) }
        }
    }

    // Marks chapterId as the adapter's studyEndChapter and redraws only that chapter's row.
    fun refreshChapterStatus(chapterId: Long?, position: Int?) {
        val adapter = course_detail_RV?.adapter as CourseDetailAdapter?
        if (adapter != null) {
            adapter.studyEndChapter = chapterId
            position?.let { adapter.notifyItemChanged(it + 1) }
        }
    }

    // Keeps the selection on both the fragment and the adapter, and sets isFromDialog so a
    // following onVideoPlaying does nothing.
    fun selectCourseChapter(chapterId: Long?, position: Int?) {
        this.chapterId = chapterId
        val adapter = course_detail_RV?.adapter as CourseDetailAdapter?
        if (adapter != null) {
            adapter.selectedChapter = chapterId
            adapter.isFromDialog = true
            position?.let { adapter.notifyItemChanged(it + 1) }
        }
    }

    fun scrollToDetail() {
        // Skips the header and every catalog row. With 3 catalog nodes, position 4 is the first
        // section title row of courseBeanList.
        val position = courseTree?.size?.plus(1)!!
        val manager = course_detail_RV?.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(position, 0)
    }

    fun toCatalogNode(chapterId: Long) {
        var position = -1;
        // There is no early exit, so if ids repeat, the last matching index wins.
        courseTree?.forEachIndexed { index, chapterBean ->
            if (chapterBean.id == chapterId) {
                position = index
                if (chapterBean.type == 3) {
                    val adapter = course_detail_RV?.adapter as CourseDetailAdapter?
                    adapter?.isFromDialog = true
                }
            }
        }
        if (position >= 0) {
            // Posting defers the scroll to the view's message queue, and selectCourseChapter then
            // applies the +1 row offset itself.
            course_detail_RV.post(ScrollToSavedPositionRunnable(this, position))
            selectCourseChapter(chapterId, position)
        }
    }

    // Collects every leaf node that is not a chapter header
    fun visitTree(node: ChapterBean, visitor: (node: ChapterBean) -> Unit) {
        // The visitor runs before the children, giving a depth-first pre-order walk.
        visitor(node)
        // A node counts as a leaf when its list is null or empty.
        if (node.list.isNullOrEmpty()) {
            if (node.type != 1) {
                allChapterList?.add(node)
            }
        }
        node.list?.forEach {
            visitTree(it, visitor)
        }
    }

    // Builds the catalog items shown in the list, adding each parent node once
    fun getTree(node: ChapterBean, visitor: (node: ChapterBean) -> Unit) {
        visitor(node)
        // Leaves become rows: type 1 leaves get row type 2 under parentId 0 and type 3 otherwise,
        // and all other leaves get row type 4.
        if (node.list.isNullOrEmpty()) {
            if (node.type == 1) {
                val commodityBeanFour = if (node.parentId == 0L) {
                    CourseBean(2).apply {
                        chapterBean = node
                    }
                } else {
                    CourseBean(3).apply {
                        chapterBean = node
                    }
                }
                courseBeanList?.add(commodityBeanFour)
            } else {
                val commodityBeanThree = CourseBean(4).apply {
                    chapterBean = node
                }
                courseBeanList?.add(commodityBeanThree)
            }
            courseTree?.add(node)

        }
        node.list?.forEach {
            // This check repeats for every child, but the id lookup in courseTree adds the parent
            // only once, just before its first child's rows. A root with leaves A and B yields
            // rows root, A, B.
            if (node.parentId == 0L) {
                val commodityBeanFour = CourseBean(2).apply {
                    chapterBean = node
                }
                if (courseTree?.firstOrNull { item -> item.id == node.id } == null) {
                    courseTree?.add(node)
                    courseBeanList?.add(commodityBeanFour)
                }
            } else {
                if (courseTree?.firstOrNull { item -> item.id == node.id } == null) {
                    courseTree?.add(node)
                    val commodityBeanThree = CourseBean(3).apply {
                        chapterBean = node
                    }
                    courseBeanList?.add(commodityBeanThree)
                }
            }
            // Recursion happens after the parent row is placed, which keeps parents ahead of their
            // descendants.
            getTree(it, visitor)
        }
    }

    override fun onDestroyView() {
        // Adds no cleanup beyond the base class.
        super.onDestroyView()
    }

}
