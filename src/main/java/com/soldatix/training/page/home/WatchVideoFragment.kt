/*
 * Shows the user's course learning records as a paged list with load-more, and opens a course when
 * a record is tapped. A tap stores the record's course id, sets needRefresh and asks the shared
 * CourseViewModel for that course's video progress. The observers registered in initData react to
 * the ViewModel's course, videoProgress and courseLearningInfos data, each built with a reference
 * to this fragment. When the fragment resumes after a tap, the list reloads from page 1. The
 * chapter-tree helpers gather leaf chapters into allVideoList and pick the first playable or trial
 * chapter from a list.
 */
package com.soldatix.training.page.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseLearningInfoBean
import com.soldatix.training.bean.CourseLearningStatus
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.GlideImageLoader
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseFragment
import kotlinx.android.synthetic.main.t_fragment_watch_video.*
import kotlinx.android.synthetic.main.t_item_learning_record.view.*

/**
 * 学习记录页面
 */
class WatchVideoFragment : BaseFragment() {
    // Sent as pageSize with every learning-record request.
    private val PAGE_SIZE = 10

    // Set by a record tap; onResume reads it once and then clears it, so only the return after a
    // tap reloads the list.
    var needRefresh = false

    var courseId: Long? = null
    var lastStudyId: Long? = null

    var videoPositionBean: TrainingVideoProgressBean? = null
    // loadData puts this back to 1; the load-more listener receives this fragment and can read it.
    var pageNum: Int = 1

    // Lazily obtained with this fragment as scope, so the click handler, the loaders and all three
    // observers share one ViewModel instance.
    val commonViewModel by lazy { ViewModelProviders.of(this).get(CourseViewModel::class.java) }

    val studyRecordAdapter: BaseQuickAdapter<CourseLearningInfoBean, BaseViewHolder>by lazy {
        object : BaseQuickAdapter<CourseLearningInfoBean, BaseViewHolder>(R.layout.t_item_learning_record) {
            @SuppressLint("SetTextI18n")
            override fun convert(helper: BaseViewHolder, item: CourseLearningInfoBean?) {

                if (item == null) return
                with(helper.itemView) {
                    // Records still being learned show how far playback got; any other status
                    // shows the finished label.
                    if (item.status == CourseLearningStatus.LEARNING.type) {
                        // For example, a videoPosition of 125 seconds shows "学习至02:05".
                        t_learning_progress.text = "学习至" + getTimeBySec(item.videoPosition)
                        t_learning_progress.visibility = View.VISIBLE
                        t_finished_learning.visibility = View.GONE
                    } else {
                        t_learning_progress.visibility = View.GONE
                        t_finished_learning.visibility = View.VISIBLE
                    }

                    this.setOnClickListener {
                        item.let { learningRecord ->
                            // The course opens through its progress and structure (VideoProgressObserver2,
                            // CourseInfoObserver), as CourseLearningClickListener does.
                            needRefresh = true
                            courseId = learningRecord.courseId
                            commonViewModel.fetchVideoProgress(learningRecord.courseId.toString())
                        }
                    }

                    val courseInfo = item.courseInfo

                    t_course_title.text = courseInfo?.name ?: ""

                    if (courseInfo?.payType == PayType.NEW_TEACHER.id) {
                        t_course_label.visibility = View.VISIBLE
                        t_course_label.text = context.getString(R.string.t_new_teacher)
                    } else {
                        // INVISIBLE rather than GONE keeps the label's space, so the title row
                        // keeps the same layout whether or not the label shows.
                        t_course_label.visibility = View.INVISIBLE
                    }

                    GlideImageLoader.loadTransformedImage(context, R.drawable.t_lesson_default, courseInfo?.coverImgUrl1
                            ?: "", t_course_cover,
                            resources.getDimension(R.dimen.dp_px_24).toInt())

                    // 最多拼接两位讲师，其余以“等”结尾
                    val builder = StringBuilder()
                    run loop@{
                        courseInfo?.lecturerList?.forEachIndexed { index, lecturerBean ->
                            if (index <= 1) {
                                builder.append(lecturerBean.name)
                                // Tracing [A, B, C] gives "A  /  " at index 0, "B" at index 1 and
                                // "等" at index 2, so the result is "A  /  B等". [A, B] gives "A  /
                                // B", and [A] gives "A".
                                if (index != courseInfo.lecturerList!!.size - 1 && index != 1) {
                                    builder.append("  /  ")
                                }
                            } else {
                                builder.append("等")
                                // This leaves the labelled run block, which stops forEachIndexed
                                // after the first lecturer beyond two.
                                return@loop
                            }
                        }
                    }

                    t_course_intro.text = item.courseChapterName ?: ""
                    t_learning_time.text = getTimeTipByMillSec(item.createTime.toLong())
                    t_course_duration.text = "课程时间：" + getTimeBySec(item.duration)
                    // The duration line is shown only for records whose type is 2.
                    if (item.type != 2) {
                        t_course_duration.visibility = View.GONE
                    } else {
                        t_course_duration.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    /**
     * 将秒值格式化为00:00或00:00:00格式
     */
    fun getTimeBySec(sec: Int): String {
        // For example, 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, so the
        // result is "01:02:05". Values below 3600, such as 600, give "10:00".
        return if (sec >= 3600) {
            val hour = sec / 3600
            val minute = (sec - hour * 60 * 60) / 60
            val second = (sec % 60)
            val hourStr = String.format("%02d", hour)
            val minuteStr = String.format("%02d", minute)
            val secondStr = String.format("%02d", second)
            "$hourStr:$minuteStr:$secondStr"
        } else {
            val minute = sec / 60
            val second = sec % 60
            val minuteStr = String.format("%02d", minute)
            val secondStr = String.format("%02d", second)
            "$minuteStr:$secondStr"
        }
    }

    /**
     * 将时间戳转换为距当前时间的提示文字
     */
    fun getTimeTipByMillSec(milliseconds: Long): String {
        // The branches test the largest unit first, and the first threshold exceeded wins, with
        // integer division truncating. For example, 90,000 ms ago gives "1分钟前". A year counts as
        // 365 days and a month as 30. A timestamp in the future gives a negative difference, which
        // falls through to "刚刚".
        val timeCurrentMillis = System.currentTimeMillis()
        val temp = timeCurrentMillis - milliseconds
        return when {
            temp > 365 * 24 * 60 * 60 * 1000L -> "${temp / (365 * 24 * 60 * 60 * 1000L)}年前"
            temp > 30 * 24 * 60 * 60 * 1000L -> "${temp / (30 * 24 * 60 * 60 * 1000L)}个月前"
            temp > 24 * 60 * 60 * 1000L -> "${temp / (24 * 60 * 60 * 1000L)}天前"
            temp > 60 * 60 * 1000L -> "${temp / (60 * 60 * 1000L)}小时前"
            temp > 60 * 1000L -> "${temp / (60 * 1000L)}分钟前"
            temp > 1000 -> "${temp / 1000}秒前"
            else -> "刚刚"
        }
    }

    val studyRecordList: MutableList<CourseLearningInfoBean> = mutableListOf()

    var allVideoList: ArrayList<ChapterBean> = arrayListOf()

    override fun getContentLayoutId(): Int {
        return R.layout.t_fragment_watch_video
    }

    override fun initListeners() {

    }
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The adapter is bound to this RecyclerView and uses studyRecordList as its data list.
        t_recycler_study_record.apply {
            layoutManager = LinearLayoutManager(context)
            studyRecordAdapter.bindToRecyclerView(this)
            studyRecordAdapter.setNewData(studyRecordList)
        }
        t_refresh_record.apply {
            // Pull-to-refresh is turned off; paging happens only through load-more.
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener(RefreshLoadMoreListener(this@WatchVideoFragment))
        }
        // Each observer uses this fragment as its lifecycle owner, so it stops receiving updates
        // when the fragment's lifecycle ends.
        commonViewModel.course.observe(this, CourseInfoObserver(this@WatchVideoFragment))
        commonViewModel.videoProgress.observe(this, VideoProgressObserver2(this@WatchVideoFragment))
        commonViewModel.courseLearningInfos.observe(this, StudyRecordObserver(this@WatchVideoFragment))
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            loadData()
        }
        needRefresh = false
    }

    fun loadStudyRecordList() {
        // Both paging values are sent as strings.
        val reqMap = hashMapOf("pageNum" to pageNum.toString(), "pageSize" to PAGE_SIZE.toString())
        commonViewModel.fetchLearningInfos(reqMap)
    }


    override fun loadData() {
        pageNum = 1
        loadStudyRecordList()
    }

    // Scans only the given list, not the children of its items. It returns the first item of type
    // 2 or 3, or null if the list is empty or has no such item.
    fun findFirstLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        list.forEach {
            run {
                if (it.type == 2 || it.type == 3) {
                    return it
                }
            }
        }
        return null
    }

    // 任意节点通用先序遍历
    fun visitTree(node: ChapterBean, visitor: (node: ChapterBean) -> Unit) {
        // 1.中/前/后，根据需求调整位置
        visitor(node)
        // 2.判断子节点是否为空
        if (node.list.isNullOrEmpty()) {
            // 2.1如果为空，加入视频列表
            if (node.type != 1) {
                // Leaves (nodes with a null or empty list) are added unless their type is 1.
                // Nothing here clears allVideoList, so walking the same tree again appends the
                // same leaves again.
                allVideoList?.add(node)
            }
        }
        // 3.遍历子节点
        node.list?.forEach {
            run {
                // The recursion goes as deep as the tree. The visitor sees each parent before its
                // children, in list order.
                visitTree(node = it, visitor)
            }
        }
    }

    // Works like findFirstLeaf, but also requires trySeeStatus to be 1.
    fun findFirstTryseeLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        list.forEach {
            run {
                if ((it.type == 2 || it.type == 3) && it.trySeeStatus == 1) {
                    return it
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance()= WatchVideoFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
