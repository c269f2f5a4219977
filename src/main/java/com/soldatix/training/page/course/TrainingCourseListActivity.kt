/*
 * Shows a paged, sortable list of training courses, with a horizontal category strip and a popup
 * filter made of five cascading condition rows. The launch extras seed the category and pay type.
 * initData wires the views and listeners, and loadData asks CourseViewModel for categories, grades
 * and subjects, and the first page; the results come back through observers. Filter taps go
 * through notifyFilterView into handleConditionChoose, which edits conditionList in place.
 * confirmFilter copies the chosen ids into the search fields and reloads from page 1, while
 * back-press calls rollbackFilter, which replays cached ids to undo an unconfirmed session.
 */
package com.soldatix.training.page.course

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.ConditionBean
import com.soldatix.training.bean.ConditionBeanItem
import com.soldatix.training.bean.ConditionBeanItemWrapper
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.CourseCategoryBean
import com.soldatix.training.bean.GradeSubjectBean
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity
import com.callalio.view.PerSideSpacingDecoration

class TrainingCourseListActivity : BaseActivity() {

    /**
     * Scoped to this activity through ViewModelProvider(this), so its LiveData outlives
     * configuration changes; the instance is created on first use inside initData.
     */
    val commonViewModel by lazy {
        ViewModelProvider(this).get(CourseViewModel::class.java)
    }

    /**
     * 课程集合
     */
    val courseList by lazy {
        arrayListOf<CourseBean>()
    }

    val courseListAdapter by lazy {
        TrainingCourseListAdapter()
    }

    /**
     * Built lazily and reads searchCategoryId at that moment, so it must first be touched after
     * initData has read the intent extras; otherwise the strip would start with 0 as its selected
     * category.
     */
    val courseTypeAdapter by lazy {
        TrainingCourseTypeAdapter(searchCategoryId).apply { setNewData(totalTags) }
    }

    /**
     * popView is filled by initPopView; onBackPressed treats a showing popupWindow as an open
     * filter session.
     */
    var popView: View? = null
    var popupWindow: PopupWindow? = null

    /**
     * 分类数据源
     */
    var totalTags = arrayListOf<CourseCategoryBean>()

    /**
     * 筛选数据适配器
     */
    val filterAdapter by lazy {
        // Receives conditionList itself, so the in-place edits in handleConditionChoose appear
        // once that method sends its notify calls.
        FilterAdapter(conditionList)
    }

    companion object {

        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_PAY_TYPE = "pay_type"
        /**
         * Values sent as orderName by loadCourseList; KEY_CREATE_TIME is the starting sort.
         */
        const val KEY_LEARN_COUNT = "learnCount"
        const val KEY_CREATE_TIME = "createTime"
        const val KEY_PRICE = "price"

        /**
         * The extras written here are read back in initData with 0 as the default, so a missing
         * extra becomes the 全部 choice.
         */
        @Deprecated("replace by TrainingCategoryActivity.start(...)")
        fun start(context: Context, categoryId: Long, payType: Int) {
            context.startActivity(Intent(context, TrainingCourseListActivity::class.java).apply {
                putExtra(KEY_CATEGORY_ID, categoryId)
                putExtra(KEY_PAY_TYPE, payType)
            })
        }

    }

    /**
     * 搜索参数
     */
    var searchCategoryId: Long = 0
    /**
     * Search state read by loadCourseList. An id of 0 means the 全部 entry; the four id fields are
     * dropped from the request when 0, but searchPayType is always sent.
     */
    var searchPayType: Int = 0
    var searchGradeId: Long = 0
    var searchSubjectId: Long = 0
    var searchLabelId: Long = 0
    /**
     * One-based page number; confirmFilter puts it back to 1 before reloading.
     */
    var pageIndex = 1
    var searchOrderName = KEY_CREATE_TIME

    override fun initData() {
        // 顶部占位视图高度设为状态栏高度
        val topSpaceView = findViewById<View>(R.id.t_learning_top_space_view)
        // On API 19 and up the spacer is shown and given the system status_bar_height dimension,
        // or 0 if that resource id is not found; on older versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // Must happen before courseTypeAdapter is first used below, because that lazy adapter
        // captures searchCategoryId when built.
        searchCategoryId = intent.getLongExtra(KEY_CATEGORY_ID, 0L)
        searchPayType = intent.getIntExtra(KEY_PAY_TYPE, 0)
        // Builds the five filter rows that handleConditionChoose indexes by position, so it has to
        // run before any filter interaction.
        makeTypeList()
        commonViewModel.trainingCategories.observe(this, CategoryObserver(this))
        commonViewModel.gradeSubjects.observe(this, GradeSubjectObserver(this))
        commonViewModel.courseSearchResult.observe(this, CourseListObserver(this))

        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.t_course_list_refresh)
        refreshLayout.setOnRefreshListener(CourseListRefreshListener(this))
        refreshLayout.setOnLoadMoreListener(LoadMoreListener(this))

        val courseTypeRecyclerView = findViewById<RecyclerView>(R.id.recycler_first_filter)
        courseTypeRecyclerView.adapter = courseTypeAdapter
        courseTypeRecyclerView.layoutManager =
            LinearLayoutManager(courseTypeRecyclerView.context, RecyclerView.HORIZONTAL, false)
        courseTypeAdapter.setOnItemClickListener(TypeItemClickListener(this))
        val courseListRecyclerView = findViewById<RecyclerView>(R.id.t_learning_recycler)
        courseListRecyclerView.layoutManager = LinearLayoutManager(courseListRecyclerView.context)
        courseListAdapter.bindToRecyclerView(courseListRecyclerView)
        courseListAdapter.setNewData(courseList)
        courseListAdapter.setEmptyView(R.layout.layout_empty)
        courseListRecyclerView.addItemDecoration(PerSideSpacingDecoration(15))
        findViewById<AppCompatImageView>(R.id.icon_filter).setOnClickListener(FilterIconClickListener(this))
        findViewById<AppCompatImageView>(R.id.icon_search).setOnClickListener(SearchIconClickListener(this))
        // One listener instance is shared by the three sort tabs and receives whichever tab view
        // was clicked.
        val sortTabListener = SortTabClickListener(this)
        findViewById<TextView>(R.id.t_tv_newest)
            .setOnClickListener(sortTabListener)
        findViewById<TextView>(R.id.t_tv_hot)
            .setOnClickListener(sortTabListener)
        findViewById<TextView>(R.id.t_tv_price)
            .setOnClickListener(sortTabListener)
    }

    override fun onBackPressed() {
        // With the filter popup open, back closes it and discards the unconfirmed choices instead
        // of leaving the screen.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            rollbackFilter()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 可选分类集合
     *
     */
    val conditionList = mutableListOf<ConditionBeanItem>()
    /**
     * Snapshot of each row's selected id, keyed by condition type, taken at the first change of a
     * popup session; empty means nothing has changed since the last confirm or rollback.
     * mutableMapOf keeps insertion order, which rollbackFilter relies on.
     */
    private val cacheFilterIds = mutableMapOf<Int, Long>()
    /**
     * Records the value of every condition type before the first change in this popup session,
     * then applies the new choice.
     */
    fun notifyFilterView(conditionType: Int, id: Long) {
        // Only the first change caches, so repeated taps still roll back to the original values.
        // Every row is cached in conditionList order, which is also the cascade order.
        if (cacheFilterIds.isEmpty()) {
            conditionList.forEach {
                cacheFilterIds[it.itemType] = it.data.id
            }
        }
        handleConditionChoose(conditionType, id)
    }

    /**
     * Replays the snapshot in conditionList order. Category rebuilds the label list and resets
     * label, grade and subject to 0, hiding grade and subject. Label then rebuilds the grade and
     * subject lists and their visibility, a nonzero grade rebuilds the subject list, and subject
     * restores its id. With an empty snapshot nothing changes. Clearing at the end lets the next
     * change start a new session.
     */
    fun rollbackFilter() {
        cacheFilterIds.forEach { (conditionType, id) ->
            // Grade 0 is already set by the label step; replaying it would hide a label's subject row.
            if (conditionType != ConditionType.GRADE.code || id != 0L) {
                handleConditionChoose(conditionType, id)
            }
        }
        cacheFilterIds.clear()
    }

    /**
     * Commits the popup by copying every row's selected id into the matching search field, then
     * clears the snapshot so a later back-press has nothing to undo.
     */
    fun confirmFilter() {
        conditionList.forEach {
            when (it.itemType) {
                ConditionType.CATEGORY.code -> {
                    searchCategoryId = it.data.id
                    // Keeps the horizontal category strip's selection in step with the category
                    // picked in the popup.
                    courseTypeAdapter.courseCategoryId = it.data.id
                    courseTypeAdapter.notifyDataSetChanged()
                }
                ConditionType.GRADE.code -> {
                    searchGradeId = it.data.id
                }
                ConditionType.FREE.code -> {
                    // The pay-type row's ids are the small values set in makeTypeList, so
                    // narrowing to Int loses nothing.
                    searchPayType = it.data.id.toInt()
                }
                ConditionType.SUBJECT.code -> {
                    searchSubjectId = it.data.id
                }
                ConditionType.LABEL.code -> {
                    searchLabelId = it.data.id
                }
            }
        }
        cacheFilterIds.clear()
        pageIndex = 1
        loadCourseList()
    }

    /**
     * 分类列表
     */
    private val categoryConditionList = mutableListOf<CourseCategoryBean>()
    /**
     * Copied into the grade and subject rows by the label branch of handleConditionChoose; if they
     * are empty at that point, those rows offer only 全部.
     */
    val allGradeList = mutableListOf<GradeSubjectBean>()
    val allSubjectList = arrayListOf<GradeSubjectBean>()
    /**
     * Each row starts with a single 全部 entry of id 0. The rows are appended as category, free,
     * label, grade, subject, and handleConditionChoose reads conditionList[ConditionType.X.code],
     * so each code has to equal its row's position here. A second call would append duplicate
     * rows.
     */
    private fun makeTypeList() {
        // init category
        categoryConditionList.add(
            CourseCategoryBean(
                id = 0,
                name = "全部"
            )
        )

        val category = arrayListOf<ConditionBean>().also {
            it.add(
                CourseCategoryBean(
                    id = 0,
                    name = "全部"
                )
            )
        }
        // Ids 0 to 3 become searchPayType on confirm and are sent as payType.
        val free = arrayListOf<ConditionBean>().also {
            it.add(
                ConditionBean(
                    "全部", 0
                )
            )
            it.add(
                ConditionBean(
                    "免费", 1
                )
            )
            it.add(
                ConditionBean(
                    "VIP", 2
                )
            )
            it.add(
                ConditionBean(
                    "名师精讲", 3
                )
            )
        }
        val grade = arrayListOf<ConditionBean>().also {
            it.add(
                GradeSubjectBean(
                    0, name = "全部"
                )
            )
        }
        val subject = arrayListOf<ConditionBean>().also {
            it.add(
                GradeSubjectBean(
                    0, name = "全部"
                )
            )
        }
        val label = arrayListOf<ConditionBean>().also {
            it.add(
                CourseCategoryBean(
                    id = 0,
                    name = "全部"
                )
            )
        }

        conditionList.add(
            ConditionBeanItem(
                ConditionBeanItemWrapper(
                    0,
                    true,
                    "课程分类",
                    category
                )
            ).apply {
                itemType = ConditionType.CATEGORY.code
            }
        )

        conditionList.add(
            ConditionBeanItem(
                ConditionBeanItemWrapper(
                    0,
                    true,
                    "免费与否",
                    free
                )
            ).apply {
                itemType = ConditionType.FREE.code
            }
        )

        conditionList.add(
            ConditionBeanItem(
                ConditionBeanItemWrapper(
                    0,
                    true,
                    "标签 ",
                    label
                )
            ).apply {
                itemType = ConditionType.LABEL.code
            }
        )

        // The grade and subject rows pass false where the first three rows pass true; only
        // handleConditionChoose switches their visible flag later.
        conditionList.add(
            ConditionBeanItem(
                ConditionBeanItemWrapper(
                    0,
                    false,
                    "年级",
                    grade
                )
            ).apply {
                itemType = ConditionType.GRADE.code
            }
        )

        conditionList.add(
            ConditionBeanItem(
                ConditionBeanItemWrapper(
                    0,
                    false,
                    "科目",
                    subject
                )
            ).apply {
                itemType = ConditionType.SUBJECT.code
            }
        )
    }

    /**
     * 处理筛选框选中
     */
    fun handleConditionChoose(conditionType: Int, id: Long) {
        // Rows are looked up by position equal to their condition code, so these reads depend on
        // the order built in makeTypeList.
        val category = conditionList[ConditionType.CATEGORY.code].data
        val label = conditionList[ConditionType.LABEL.code].data
        val grade = conditionList[ConditionType.GRADE.code].data
        val subject = conditionList[ConditionType.SUBJECT.code].data
        when {
            // Choosing category 12, whose list holds labels A and B, turns the label row into [全部,
            // A, B] with 全部 selected. Choosing 0, or an id not found in the row, leaves only 全部. A
            // full refresh is used because the label list is replaced and two rows are hidden.
            conditionType == ConditionType.CATEGORY.code -> { //分类
                val cat = category.list.firstOrNull {
                    it is CourseCategoryBean
                            && it.id == id
                } as CourseCategoryBean?
                label.list.clear()
                label.list.add(
                    CourseCategoryBean(
                        id = 0,
                        name = "全部"
                    )
                )

                if (id != 0L
                    && cat != null
                ) {
                    cat.list?.let { label.list.addAll(it) }
                }

                category.id = id
                label.id = 0
                grade.id = 0
                subject.id = 0

                conditionList[ConditionType.GRADE.code].data.visible = false
                conditionList[ConditionType.SUBJECT.code].data.visible = false

                filterAdapter.notifyDataSetChanged()
            }
            conditionType == ConditionType.LABEL.code -> { //标签
                label.id = id
                grade.id = 0
                subject.id = 0

                val cat = label.list.firstOrNull {
                    it is CourseCategoryBean
                            && it.id == id
                } as CourseCategoryBean?

                grade.list.clear()
                grade.list.add(
                    GradeSubjectBean(
                        0, name = "全部"
                    )
                )
                // The grade row appears only for a real label (id not 0) found in the list with
                // gradeStatus 1. If no label is found, cat?.gradeStatus is null, so the check
                // fails and the row stays hidden.
                if (
                    (cat == null || cat.id != 0L)
                    && cat?.gradeStatus == 1
                ) {
                    grade.list.addAll(allGradeList)
                    conditionList[ConditionType.GRADE.code].data.visible = true
                } else {
                    conditionList[ConditionType.GRADE.code].data.visible = false
                }

                subject.list.clear()
                subject.list.add(
                    GradeSubjectBean(
                        0, name = "全部"
                    )
                )
                // The subject row appears directly only for a real label whose gradeStatus is not
                // 1 and whose subjectStatus is 1. A label with both flags set shows grades first,
                // and the grade branch reveals subjects once a grade is picked.
                if (
                    (cat == null || cat.id != 0L && cat.gradeStatus != 1)
                    && cat?.subjectStatus == 1
                ) {
                    subject.list.addAll(allSubjectList)
                    conditionList[ConditionType.SUBJECT.code].data.visible = true
                } else {
                    conditionList[ConditionType.SUBJECT.code].data.visible = false
                }

                filterAdapter.notifyItemChanged(ConditionType.LABEL.code)
                filterAdapter.notifyItemChanged(ConditionType.GRADE.code)
                filterAdapter.notifyItemChanged(ConditionType.SUBJECT.code)
            }
            conditionType == ConditionType.GRADE.code -> { //年级
                grade.id = id
                subject.id = 0

                // Looks up the currently selected label through label.id, not through the grade id
                // that was just clicked.
                val cat = label.list.firstOrNull {
                    it is CourseCategoryBean
                            && it.id == label.id
                } as CourseCategoryBean?

                if (grade.id != 0L
                    && cat != null
                    && cat.subjectStatus == 1
                ) {
                    subject.list.clear()
                    subject.list.add(
                        GradeSubjectBean(
                            0, name = "全部"
                        )
                    )
                    val gra = grade.list.firstOrNull {
                        it is GradeSubjectBean
                                && it.id == id
                    } as GradeSubjectBean?
                    if (id != 0L
                        && gra != null
                    ) {
                        gra.list?.let { subject.list.addAll(it) }
                    }

                    conditionList[ConditionType.SUBJECT.code].data.visible = true
                } else {
                    conditionList[ConditionType.SUBJECT.code].data.visible = false
                }

                filterAdapter.notifyItemChanged(ConditionType.GRADE.code)
                filterAdapter.notifyItemChanged(ConditionType.SUBJECT.code)
            }
            conditionType == ConditionType.FREE.code -> {
                // Pay type has no dependent rows, so only its id and its own row are updated.
                conditionList[ConditionType.FREE.code].data.id = id
                filterAdapter.notifyItemChanged(ConditionType.FREE.code)
            }
            conditionType == ConditionType.SUBJECT.code -> {
                // Subject is the last row of the cascade, so nothing else is reset.
                subject.id = id
                filterAdapter.notifyItemChanged(ConditionType.SUBJECT.code)
            }
        }
    }

    /**
     * Inflates the popup content without a parent. Its list shows the shared filterAdapter bound
     * to conditionList, and both the row clicks and the confirm button are handed this activity.
     */
    fun initPopView() {
        popView = LayoutInflater.from(this)
            .inflate(R.layout.t_pop_type_screen, null, false).also {
                val rvFilter = it.findViewById<RecyclerView>(R.id.recycler_filter_list)
                rvFilter.layoutManager = LinearLayoutManager(rvFilter.context)
                rvFilter.adapter = filterAdapter.apply {
                    setNewData(conditionList)
                    onConditionClickListener = FilterItemListener(this@TrainingCourseListActivity)
                }
                it.findViewById<Button>(R.id.t_filter_confirm)
                    .setOnClickListener(ConfirmClickListener(this@TrainingCourseListActivity))
            }
    }

    /**
     * Shows the loading state before asking for one page of 10 courses sorted descending by
     * searchOrderName; results come back through the courseSearchResult observer registered in
     * initData.
     */
    fun loadCourseList() {
        showLoading()
        // "0" (全部) filters nothing, so it is left out.
        commonViewModel.searchCourses(mutableMapOf<String, String>().apply {
            put("orderName", searchOrderName)
            put("orderSort", "desc")
            put("pageNum", pageIndex.toString())
            put("pageSize", "10")
            // payType is sent even when it is 0, unlike the id filters below.
            put("payType", searchPayType.toString())
            if (searchCategoryId != 0L) put("typeCourseCategoryId", searchCategoryId.toString())
            if (searchLabelId != 0L) put("tagCourseCategoryId", searchLabelId.toString())
            if (searchGradeId != 0L) put("gradeId", searchGradeId.toString())
            if (searchSubjectId != 0L) put("subjectId", searchSubjectId.toString())
        })
    }

    override fun initListeners() {
        findViewById<AppCompatImageView>(R.id.t_icon_back).setOnClickListener(
            BackClickListener(
                this
            )
        )
    }

    /**
     * Starts three independent requests: training categories, grades with subjects, and the first
     * course page.
     */
    override fun loadData() {
        commonViewModel.fetchTrainingCategories()
        commonViewModel.fetchGradeSubjects()
        loadCourseList()
    }

    override fun getContentLayoutId() = R.layout.t_activity_course_list

    override fun onStart() {
        super.onStart()
        // Baidu Mobile Stats timed event. It is paired with onEventEnd in onStop by the same event
        // id and label to measure how long the list stays visible, so both strings must match.
        StatService.onEventStart(
            this,
            "courseList-watch-time",
            "课程列表浏览参数"
        );
    }

    override fun onStop() {
        super.onStop()
        // Closes the timed event that onStart opened.
        StatService.onEventEnd(
            this,
            "courseList-watch-time",
            "课程列表浏览参数"
        );
    }
}
