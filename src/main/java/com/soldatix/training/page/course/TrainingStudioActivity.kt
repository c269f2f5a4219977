/*
 * Shows one lecturer's studio page: a collapsing header filled from intent extras, and a
 * two-column grid of that lecturer's courses loaded page by page through CourseViewModel. initData
 * sizes the status-bar spacer, registers observers that receive this activity, and binds the grid
 * adapter. initListeners wires the collapsing title, the intro expand arrow, load-more and the
 * newest/hottest tabs. loadData builds the course query from the shared orderName and pageNum
 * fields, which the tab listeners change before calling it. visitTree and the find helpers work on
 * chapter lists held in public fields that other classes can read through this activity.
 */
package com.soldatix.training.page.course

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.GlideImageLoader
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity

class TrainingStudioActivity : BaseActivity() {

    companion object {
        /**
         * Kept as a String because it goes straight into the string-valued query map in loadData.
         */
        const val PAGE_SIZE = "10"

        private const val LEARN_COUNT_KEY = "learnCount" //课程热度
        private const val CREATE_TIME_KEY = "createTime" //课程最新排序
        private const val FOOTER_KEY = "footer"

        /**
         * Every value travels as a string extra under the key that the matching lazy property
         * below reads back.
         */
        fun start(
            context: Context,
            lecturerId: String,
            name: String,
            introduce: String,
            faceImgUrl: String,
            courseCount: String
        ) {
            // Inside run the new Intent is the receiver, so each putExtra and startActivity(this)
            // act on that same intent.
            Intent(context, TrainingStudioActivity::class.java).run {
                putExtra("name", name)
                putExtra("introduce", introduce)
                putExtra("faceImgUrl", faceImgUrl)
                putExtra("lecturerId", lecturerId)
                putExtra("courseCount", courseCount)
                context.startActivity(this)
            }
        }
    }

    /**
     * Starts on CREATE_TIME_KEY, so "newest" is the default sort. The tab listeners act only when
     * this differs from the tapped tab.
     */
    var orderName = CREATE_TIME_KEY //排序字段
    var orderSort = "desc"//排序，asc为正序，desc为倒序，默认desc
    /**
     * One-based page number, sent as text in loadData and reset to 1 whenever the sort changes.
     */
    var pageNum = 1

    override fun getContentLayoutId(): Int = R.layout.t_activity_studio

    /**
     * Fetched on first use in initData and scoped to this activity, so it lasts as long as the
     * screen does.
     */
    val commonViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }

    /**
     * Filled by visitTree with leaf chapters that are not of type 1.
     */
    var allVideoList = arrayListOf<ChapterBean>()
    /**
     * Flipped on each arrow tap. When true, the intro box grows to three times its measured height
     * and the text is capped at three lines with an ellipsis.
     */
    var introduceExpanded = false
    var courseId: Long? = null
    /**
     * Each extra falls back to "" when missing. An empty lecturerId skips fetchLecturer but is
     * still sent in the course query.
     */
    private val introduce: String by lazy { intent?.getStringExtra("introduce") ?: "" }
    val name: String by lazy { intent?.getStringExtra("name") ?: "" }
    private val faceImgUrl: String by lazy { intent?.getStringExtra("faceImgUrl") ?: "" }
    private val lecturerId: String by lazy { intent?.getStringExtra("lecturerId") ?: "" }
    private val courseCount: String by lazy { intent?.getStringExtra("courseCount") ?: "" }

    override fun initData() {
        //顶部图片状态栏高度
        findViewById<View>(R.id.t_toolbar_top_space_view).run {
            // Below API 19 the spacer is left as the layout defines it. The height comes from the
            // system dimen named status_bar_height; an identifier of 0 means it was not found, and
            // the height becomes 0.
            if (Build.VERSION.SDK_INT >= 19) {
                visibility = View.VISIBLE
                layoutParams = layoutParams.apply {
                    val resources = context.resources
                    val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                    height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                }
            }
        }

        // The activity is the lifecycle owner, so updates arrive only while it is active. Each
        // observer gets the activity so it can update this screen.
        commonViewModel.run {
            course.observe(this@TrainingStudioActivity, CourseObserver(this@TrainingStudioActivity))
            videoProgress.observe(this@TrainingStudioActivity, VideoProgressObserver2(this@TrainingStudioActivity))
            lecturer.observe(this@TrainingStudioActivity, StudioLecturerObserver(this@TrainingStudioActivity))
            pagedCourses.observe(this@TrainingStudioActivity, StudioCourseListObserver(this@TrainingStudioActivity))
        }

        // Pull-to-refresh is off; only the load-more listener set in initListeners calls loadData
        // from this layout.
        findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).setEnableRefresh(false)

        findViewById<TextView>(R.id.t_studio_title).text = name
        // The count is shown exactly as received, e.g. "12" gives 课程（12）.
        findViewById<TextView>(R.id.t_studio_course_count).text = "课程（$courseCount）"
        findViewById<TextView>(R.id.t_studio_intro).text = introduce
        GlideImageLoader.loadCircleImage(this, R.drawable.img_avatar_default, faceImgUrl, findViewById<ImageView>(R.id.t_studio_logo))

        val layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.t_studio_recycler).run {
            this.layoutManager = layoutManager
            addItemDecoration(StudioItemSpacingDecoration(this@TrainingStudioActivity))
        }
        // Binding comes before setEmptyView, because an empty view given as a layout id is
        // inflated against the bound RecyclerView.
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.t_studio_recycler))
        adapter.setEmptyView(R.layout.t_studio_layout_empty)
    }

    override fun initListeners() {
        // These hold values across listener calls and stay null until measured.
        var finalLogoHeight: Int? = null
        var finalIntroHeight: Int? = null
        var finalToolbarHeight: Int? = null


        // post runs after the first layout pass, so measuredHeight has a real value by then.
        findViewById<LinearLayout>(R.id.t_studio_logo_container).post {
            finalLogoHeight = findViewById<LinearLayout>(R.id.t_studio_logo_container).measuredHeight
        }

        findViewById<LinearLayout>(R.id.t_studio_intro_container).post {
            finalIntroHeight = findViewById<LinearLayout>(R.id.t_studio_intro_container).measuredHeight
        }

        findViewById<LinearLayout>(R.id.t_toolbar_back).setOnClickListener {
            finish()
        }

        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // Both heights are measured lazily here in case a post has not run yet. Example: logo 300
        // and toolbar 120 give space 180. An offset of -50 sets the title height to 250, -180 sets
        // it to 120, -200 falls to the else branch and sets 120, and the top toolbar shows once
        // |offset| reaches 180.
        findViewById<AppBarLayout>(R.id.t_studio_app_bar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (finalLogoHeight == null) finalLogoHeight = findViewById<LinearLayout>(R.id.t_studio_logo_container).measuredHeight
            if (finalToolbarHeight == null) {
                finalToolbarHeight = findViewById<LinearLayout>(R.id.t_toolbar_back).measuredHeight
            }

            val space = finalLogoHeight!! - finalToolbarHeight!!

            findViewById<View>(R.id.t_toolbar_top).run {
                visibility = if (Math.abs(verticalOffset) >= space) View.VISIBLE else View.GONE
            }

            findViewById<RelativeLayout>(R.id.t_studio_logo_title).run {
                layoutParams = layoutParams.apply {
                    height = when (Math.abs(verticalOffset)) {
                        0 -> finalLogoHeight!!
                        in 1..space -> finalLogoHeight!! - Math.abs(verticalOffset)
                        else -> finalToolbarHeight!!
                    }
                }
            }

        })

        // Taps before the post at the top of this method has measured the intro box do nothing,
        // because finalIntroHeight is still null.
        findViewById<ImageView>(R.id.t_studio_arrow).setOnClickListener {
            finalIntroHeight?.run {
                introduceExpanded = !introduceExpanded

                // Animates between the measured height and three times it, e.g. 80 to 240.
                // reverse() plays 240 back to 80. Each frame reassigns layoutParams so the new
                // height is laid out.
                val animator = ValueAnimator.ofInt(this, 3 * this).apply {
                    duration = 200
                    addUpdateListener {
                        findViewById<LinearLayout>(R.id.t_studio_intro_container).layoutParams = findViewById<LinearLayout>(R.id.t_studio_intro_container).layoutParams.apply {
                            height = it.animatedValue as Int
                        }
                    }
                }

                if (introduceExpanded) {
                    animator.start()
                    findViewById<TextView>(R.id.t_studio_intro).ellipsize = TextUtils.TruncateAt.END
                    findViewById<TextView>(R.id.t_studio_intro).maxLines = 3
                    findViewById<ImageView>(R.id.t_studio_arrow).setBackgroundResource(R.drawable.t_ic_arrow_down)
                } else {
                    animator.reverse()
                    findViewById<TextView>(R.id.t_studio_intro).ellipsize = null
                    findViewById<TextView>(R.id.t_studio_intro).maxLines = Int.MAX_VALUE
                    findViewById<ImageView>(R.id.t_studio_arrow).setBackgroundResource(R.drawable.t_ic_arrow_up)
                }
            }
        }

        // Loads with the current pageNum and sort, and also refetches the lecturer.
        findViewById<SmartRefreshLayout>(R.id.t_studio_refresh).setOnLoadMoreListener {
            loadData()
        }

        // Tapping the tab that is already active does nothing. Switching sets bold text and a
        // highlight colour on the chosen tab, then reloads from page 1.
        findViewById<TextView>(R.id.t_studio_newest).setOnClickListener {
            if (orderName == LEARN_COUNT_KEY) {
                orderName = CREATE_TIME_KEY
                findViewById<TextView>(R.id.t_studio_newest).run {
                    setTextColor(ContextCompat.getColor(this@TrainingStudioActivity, R.color.c_FF898B90))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                findViewById<TextView>(R.id.t_studio_hottest).run {
                    setTextColor(ContextCompat.getColor(this@TrainingStudioActivity, R.color.c_FF515153))
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                //refresh data
                pageNum = 1
                loadData()
            }
        }
        // Mirror of the newest tab: it switches to sorting by learn count and restyles both tabs.
        findViewById<TextView>(R.id.t_studio_hottest).setOnClickListener {
            if (orderName == CREATE_TIME_KEY) {
                orderName = LEARN_COUNT_KEY
                findViewById<TextView>(R.id.t_studio_hottest).run {
                    setTextColor(ContextCompat.getColor(this@TrainingStudioActivity, R.color.c_FF898B90))
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                findViewById<TextView>(R.id.t_studio_newest).run {
                    setTextColor(ContextCompat.getColor(this@TrainingStudioActivity, R.color.c_FF515153))
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                //refresh data
                pageNum = 1
                loadData()
            }
        }
    }

    /**
     * The lecturer request is made only when an id was passed. The course page request is always
     * sent, built from lecturerId, the current sort field, the page size and the page number.
     */
    override fun loadData() {
        if (lecturerId.isNotBlank()) {
            commonViewModel.apply {
                fetchLecturer(lecturerId)
            }
        }

        commonViewModel.fetchPagedCourses(
            mapOf(
                "lecturerId" to lecturerId,
                "orderName" to orderName,
                "pageSize" to PAGE_SIZE,
                "pageNum" to pageNum.toString(),
                "orderName" to orderName
            )
        )
    }

    val handler: Handler by lazy { Handler() }

    /**
     * Handed to the adapter as its initial data.
     */
    val courseList = mutableListOf<CourseBean>()

    /**
     * Created when initData binds it. Each cell is drawn by renderRecommendGrid.
     */
    val adapter by lazy {
        object : BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.t_item_learning_recommend_grid_studio, courseList) {
            override fun convert(holder: BaseViewHolder, item: CourseBean?) {
                renderRecommendGrid(item, holder.itemView)
            }
        }
    }

    /**
     * A null item leaves the recycled cell unchanged. The price, free and VIP-free views are
     * hidden first so that a reused cell keeps nothing from its last course; the payType branch
     * then reveals the right ones. A payType that matches no branch keeps all three hidden and
     * leaves the label as it was.
     */
    private fun renderRecommendGrid(item: CourseBean?, view: View) {
        item?.run {

            GlideImageLoader.loadTransformedImage(view.context, R.drawable.t_course_default, this.coverImgUrl1 ?: "", view.findViewById<ImageView>(R.id.t_recommend_grid_cover), view.resources.getDimension(R.dimen.dp_px_15).toInt())
            view.findViewById<TextView>(R.id.t_recommend_grid_title).text = this.name ?: ""
            view.findViewById<TextView>(R.id.t_recommend_grid_statistics).text = view.resources.getString(R.string.t_studio_item_statistics, this.chapterCount, this.learnCount)

            view.findViewById<TextView>(R.id.t_recommend_grid_price).visibility = View.GONE
            view.findViewById<TextView>(R.id.t_recommend_grid_free).visibility = View.GONE
            view.findViewById<TextView>(R.id.t_recommend_grid_vip_free).visibility = View.GONE

            when (payType) {
                PayType.FREE.id -> {
                    view.findViewById<TextView>(R.id.t_recommend_grid_label).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.t_recommend_grid_free).visibility = View.VISIBLE
                }
                PayType.NEW_TEACHER.id -> {
                    view.findViewById<TextView>(R.id.t_recommend_grid_label).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.t_recommend_grid_label).text = getString(R.string.t_new_teacher)
                    view.findViewById<TextView>(R.id.t_recommend_grid_price).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.t_recommend_grid_vip_free).visibility = View.GONE
                }
                PayType.PAY.id -> {
                    view.findViewById<TextView>(R.id.t_recommend_grid_label).visibility = View.INVISIBLE
                    view.findViewById<TextView>(R.id.t_recommend_grid_price).visibility = View.VISIBLE
                }
            }
            // Shows "--" when price is null; otherwise the currency string followed by the price.
            view.findViewById<TextView>(R.id.t_recommend_grid_price).text = price?.run { view.context.getString(R.string.rmb) + this } ?: "--"
            view.setOnClickListener(CourseItemClickListener(view, this@TrainingStudioActivity, view, this))
        }
    }

    /**
     * Scans only the top level of the list, in order, and returns the first chapter of type 2 or 3
     * with trySeeStatus 1, or null when there is none.
     */
    private fun findFirstTryseeLeaf(videoList: ArrayList<ChapterBean>): ChapterBean? {
        videoList.forEach {
            if ((it.type == 2 || it.type == 3) && it.trySeeStatus == 1) return it
        }
        return null
    }

    /**
     * Same flat scan as the previous helper but without the trySeeStatus check, so it returns the
     * first chapter of type 2 or 3.
     */
    fun findFirstLeaf(videoList: ArrayList<ChapterBean>): ChapterBean? {
        videoList.forEach {
            if (it.type == 2 || it.type == 3) return it
        }
        return null
    }

    /**
     * While this is null, findLastStudyChapter returns null.
     */
    var lastStudyId: Long? = null

    /** The leaf last studied, if it is in the list. */
    fun findLastStudyChapter(list: ArrayList<ChapterBean>) = lastStudyId?.let { id -> list.firstOrNull { it.id == id } }
    var videoPositionBean: TrainingVideoProgressBean? = null

    /**
     * Pre-order walk: the visitor sees a node before its children. Example: a type-1 root with
     * children A (type 2, no list) and B (type 1, empty list) is visited as root, A, B, and only A
     * is added. allVideoList is not cleared here, so a second walk appends the same leaves again.
     */
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if ((node.list.isNullOrEmpty()) && node.type != 1) allVideoList.add(node)
        node.list?.forEach { visitTree(it, visitor) }
    }
}
