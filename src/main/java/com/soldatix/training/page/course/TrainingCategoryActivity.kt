/*
 * Shows a course catalogue screen with three parts: a category list where the selected category
 * expands into sub-entries, a filter bar for ordering, subject and grade, and a paged course list
 * backed by CourseViewModel. initData builds the ordering options and the category list, picks the
 * selected category from the intent extra, then attaches the three adapters and the view-model
 * observers. initListeners hands this activity to listener and observer objects for clicks,
 * refresh, load-more and search results. Those objects work on the public search fields, and
 * loadData turns the fields into the query map sent to searchCourses. Binding the selected
 * sub-entry calls refreshFilters, which rebuilds the subject and grade options for that entry. The
 * companion holds a course id shared by all instances and gives access to private per-instance
 * state.
 */
package com.soldatix.training.page.course

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingCategoryBean
import com.soldatix.training.bean.TrainingCategoryConditionBean
import com.soldatix.training.bean.TrainingCategoryConditionType
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.enums.PayType
import com.soldatix.training.util.CourseUtils
import com.soldatix.training.util.GlideImageLoader
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.util.CommonUtils

/**
 * Screen state lives in plain mutable fields that loadData reads. The adapters bind directly over
 * the activity's val lists, so those lists are changed in place and can never be swapped out from
 * under an adapter.
 */
class TrainingCategoryActivity : BaseActivity() {

    companion object {
        /**
         * Used as both the id and the parent id of the synthetic top "all courses" entry. When the
         * selected category has this id, the binder does not prepend a second "all" sub-entry.
         */
        const val ALL_CATEGORY_ID: String = "0"
        private const val EXTRA_CATEGORY_ID = "category_id"
        private const val EXTRA_PAY_TYPE = "pay_type"
        /**
         * The title labels the top-level synthetic entry. The name labels the "all" sub-entry that
         * is prepended to a selected category's children.
         */
        private const val ALL_COURSES_TITLE = "全部课程"
        private const val ALL_COURSES_NAME = "全部课程"
        private const val SUBJECT_LABEL = "学科"
        private const val GRADE_LABEL = "年级"
        /**
         * These values are sent as orderName, and they are also the ids of the three ordering
         * condition beans. That shared value is how refreshFilters finds the label that matches
         * searchOrderName.
         */
        private const val ORDER_RECOMMEND = "recommendStatus"
        private const val ORDER_CREATE_TIME = "createTime"
        private const val ORDER_LEARN_COUNT = "learnCount"
        /**
         * Kept as a String because the search query map takes String values only.
         */
        private const val PAGE_SIZE = "10"
        /**
         * These are the values of currentOpenedFilterType. dismissPopup sets it back to MODE_NONE.
         */
        private const val MODE_NONE = 0
        private const val MODE_FIRST = 1
        private const val MODE_SECOND = 2
        private const val MODE_THIRD = 3

        //跳转分类详情页
        fun start(context: Context, categoryId: String, payType: Int) {
            // payType is stored as a String because paramPayType reads it with getStringExtra. An
            // Int extra would come back as null there, and the value would fall back to "0".
            val intent = Intent(context, TrainingCategoryActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_ID, categoryId)
            intent.putExtra(EXTRA_PAY_TYPE, payType.toString())
            context.startActivity(intent)
        }

        /**
         * Lives in the companion, so it is static: every instance shares it, and it outlasts any
         * single activity while the process runs. findCachedChapter matches chapter ids against
         * it.
         */
        private var currentCourseId: Long? = null

        fun getCurrentCourseId() = currentCourseId

        fun setCurrentCourseId(id: Long?) {
            currentCourseId = id
        }

        /**
         * These accessors let code outside the class reach the private allVideoList and
         * videoPositionBean of a given instance.
         */
        fun getCategoryList(activity: TrainingCategoryActivity) = activity.allVideoList

        fun getVideoPositionBean(activity: TrainingCategoryActivity) = activity.videoPositionBean

        fun setVideoPositionBean(activity: TrainingCategoryActivity, bean: TrainingVideoProgressBean?) {
            activity.videoPositionBean = bean
        }

        fun getCommonViewModel(activity: TrainingCategoryActivity) = activity.commonViewModel

        /**
         * Returns the instance's courseId field, which the class itself only declares and never
         * writes.
         */
        fun getCourseId(activity: TrainingCategoryActivity) = activity.courseId

        /** The leaf the saved progress points at, if it is in the list. */
        fun findCachedChapter(activity: TrainingCategoryActivity, list: ArrayList<ChapterBean>) =
            currentCourseId?.let { id -> list.firstOrNull { it.id == id } }

        /** A try-see leaf first, else the first leaf. */
        fun findDefaultChapter(activity: TrainingCategoryActivity, list: ArrayList<ChapterBean>) =
            activity.findFirstTryseeLeaf(list) ?: activity.findFirstLeaf(list)
    }

    /**
     * 传递过来的分类id
     */
    private val paramCategoryId: String by lazy {
        // Empty when no extra was passed. initData treats a blank id as "select the synthetic
        // all-courses entry".
        intent?.getStringExtra(EXTRA_CATEGORY_ID) ?: ""
    }

    private val paramPayType: String by lazy {
        // initData copies this value into searchPayType, and loadData sends it as payType.
        intent?.getStringExtra(EXTRA_PAY_TYPE) ?: "0"
    }

    val commonViewModel: CourseViewModel by lazy {
        // ViewModelProviders.of(this) scopes the view model to this activity, so every observer
        // registered in initData and initListeners shares one instance. It is created on first
        // access.
        ViewModelProviders.of(this)[CourseViewModel::class.java]
    }

    //所有的项数据
    val conditionList = mutableListOf<TrainingCategoryConditionBean>()

    //推荐，最新，最热
    val recommendConditionList = mutableListOf<TrainingCategoryConditionBean>()

    //全部年级
    val gradeConditionList = mutableListOf<TrainingCategoryConditionBean>()

    //全部学科
    val subjectConditionList = mutableListOf<TrainingCategoryConditionBean>()
    /**
     * After initData runs, the first entry is always the synthetic all-courses entry, followed by
     * ZxxkApplication.presetCategories in their given order.
     */
    private val categoryList = mutableListOf<TrainingCategoryBean>()

    /**
     * lazy is needed because courseList is declared further down. Property initializers run in
     * declaration order, so a direct initializer would get courseList before it is assigned.
     */
    val courseAdapter by lazy {
        object :
            BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.t_item_category_content, courseList) {
            override fun convert(helper: BaseViewHolder, item: CourseBean?) {
                item?.let {
                    helper.itemView.let { view ->
                        GlideImageLoader.loadTransformedImage(
                            view.context,
                            R.drawable.t_course_default,
                            it.coverImgUrl1 ?: "",
                            view.findViewById(R.id.t_category_content_cover),
                            view.resources.getDimension(R.dimen.dp_px_15).toInt()
                        )
                        view.findViewById<TextView>(R.id.t_category_content_title).text =
                            it.name ?: ""
                        // The author row is hidden when the joined lecturer names are blank, so a
                        // course with no lecturers shows no empty label.
                        val lecturerNames = CourseUtils.joinLecturerNames(it.lecturerList)
                        if (lecturerNames.isBlank()) {
                            view.findViewById<LinearLayout>(R.id.t_category_content_author_container).visibility =
                                View.GONE
                        } else {
                            view.findViewById<LinearLayout>(R.id.t_category_content_author_container).visibility =
                                View.VISIBLE
                            view.findViewById<TextView>(R.id.t_category_content_author).text =
                                lecturerNames
                        }
                        // Rows are recycled, so all three price badges are first reset to GONE and
                        // each payType branch shows only what it needs. For example, FREE hides
                        // the label and shows only the free badge. A payType matching none of the
                        // branches leaves all three badges hidden and the label as the previous
                        // row left it.
                        view.findViewById<TextView>(R.id.t_category_content_price).visibility =
                            View.GONE
                        view.findViewById<TextView>(R.id.t_category_content_free).visibility =
                            View.GONE
                        view.findViewById<TextView>(R.id.t_category_content_vip_free).visibility =
                            View.GONE
                        when (it.payType) {
                            PayType.FREE.id -> {
                                view.findViewById<TextView>(R.id.t_category_content_label).visibility =
                                    View.INVISIBLE
                                view.findViewById<TextView>(R.id.t_category_content_free).visibility =
                                    View.VISIBLE
                            }

                            PayType.PAY.id -> {
                                view.findViewById<TextView>(R.id.t_category_content_label).visibility =
                                    View.INVISIBLE
                                view.findViewById<TextView>(R.id.t_category_content_price).visibility =
                                    View.VISIBLE
                            }

                            PayType.NEW_TEACHER.id -> {
                                view.findViewById<TextView>(R.id.t_category_content_label).visibility =
                                    View.VISIBLE
                                view.findViewById<TextView>(R.id.t_category_content_label).text =
                                    view.context.getString(R.string.t_new_teacher)
                                view.findViewById<TextView>(R.id.t_category_content_price).visibility =
                                    View.VISIBLE
                                view.findViewById<TextView>(R.id.t_category_content_vip_free).visibility =
                                    View.GONE
                            }
                        }
                        // The price text is set even when the price view is hidden. A null price
                        // shows "--", and a price of 99 shows the currency string followed by 99.
                        view.findViewById<TextView>(R.id.t_category_content_price).text =
                            (it.price?.let { p -> "${view.context.getString(R.string.rmb)}$p" } ?: "--")

                        // A new listener is created on each bind, so it captures the item and
                        // holder of this binding.
                        view.setOnClickListener(CourseClickListener(view, it, this@TrainingCategoryActivity, helper))
                    }
                }
            }

        }
    }

    /**
     * Each bean's item type picks the selected or unselected layout registered in init. Which type
     * a bean reports depends on its own code, not on this adapter.
     */
    private val categoryAdapter by lazy {
        object : CategoryConvertLambda(this, categoryList) {
            init {
                addItemType(TrainingCategoryStyle.SELECTED.type, TrainingCategoryStyle.SELECTED.layoutResId)
                addItemType(TrainingCategoryStyle.UNSELECTED.type, TrainingCategoryStyle.UNSELECTED.layoutResId)
            }

            override fun convert(helper: BaseViewHolder, item: TrainingCategoryBean?) {
                (helper.itemView).let { view ->
                    (item)?.let { selItem ->
                        when (helper.itemViewType) {
                            TrainingCategoryStyle.SELECTED.type -> {
                                //选中的父级标签
                                view.findViewById<TextView>(R.id.t_item_category_name_selected).text =
                                    selItem.name
                                // The listener is cleared first and set again only when
                                // sub-entries exist. Without this, a recycled view could keep a
                                // toggle listener bound to another category.
                                view.findViewById<TextView>(R.id.t_item_category_name_selected).setOnClickListener(null)
                                // The sub-list is rebuilt on every bind. It starts with a
                                // synthetic "all" entry whose parent is selItem.id and whose id is
                                // empty, unless selItem is the top all-courses entry, and then the
                                // real children follow. A category with two children therefore
                                // shows three rows, the first being "all".
                                val mediateList = mutableListOf<TrainingCategoryBean>()
                                if (selItem.id != ALL_CATEGORY_ID) {
                                    mediateList.add(
                                        TrainingCategoryBean(
                                            "",
                                            ALL_COURSES_NAME,
                                            selItem.id,
                                            1,
                                            emptyList(),
                                            true,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                        )
                                    )
                                }
                                selItem.list?.let { mediateList.addAll(it) }
                                if (mediateList.isNotEmpty()) {
                                    //有二级标签
                                    view.findViewById<TextView>(R.id.t_item_category_name_selected)
                                        .setTextColor(view.resources.getColor(R.color.common33))

                                    // Each rebind marks the first sub-entry selected and clears
                                    // all the others. This overwrites any earlier sub-selection
                                    // held in these beans.
                                    mediateList.forEachIndexed { index, t ->
                                        t.selected = index == 0
                                    }
                                    view.findViewById<View>(R.id.t_category_sub_divider).visibility =
                                        View.VISIBLE
                                    view.findViewById<RecyclerView>(R.id.t_category_sub_recycler).visibility =
                                        View.VISIBLE
                                    // A fresh layout manager and a fresh adapter are attached on
                                    // each bind of the selected row.
                                    view.findViewById<RecyclerView>(R.id.t_category_sub_recycler).layoutManager =
                                        LinearLayoutManager(this@TrainingCategoryActivity, LinearLayoutManager.VERTICAL, false)
                                    view.findViewById<RecyclerView>(R.id.t_category_sub_recycler).adapter =
                                        object : CategoryAdapterLambda(this, mediateList) {
                                            override fun convert(helper: BaseViewHolder, item: TrainingCategoryBean?) {
                                                item?.let {
                                                    helper.itemView.let { view ->
                                                        view.findViewById<TextView>(R.id.t_item_category_name_sub).text = it.name
                                                        if (it.selected) {
                                                            // The filter bar is rebuilt from the selected
                                                            // sub-entry each time that row is bound, so
                                                            // rebinding re-runs refreshFilters.
                                                            refreshFilters(it)
                                                            view.findViewById<TextView>(R.id.t_item_category_name_sub)
                                                                .setTextColor(view.resources.getColor(R.color.c_ff6b00))
                                                            view.findViewById<TextView>(R.id.t_item_category_name_sub).typeface =
                                                                Typeface.defaultFromStyle(Typeface.BOLD)
                                                        } else {
                                                            view.findViewById<TextView>(R.id.t_item_category_name_sub)
                                                                .setTextColor(view.resources.getColor(R.color.common66))
                                                            view.findViewById<TextView>(R.id.t_item_category_name_sub).typeface =
                                                                Typeface.defaultFromStyle(Typeface.NORMAL)
                                                        }

                                                        view.setOnClickListener(
                                                            TrainingCategorySelectClickListener(
                                                                it,
                                                                this,
                                                                helper,
                                                            ),
                                                        )
                                                    }

                                                }
                                            }
                                        }
                                    // The toggle listener on the title is attached only when the
                                    // category has sub-entries.
                                    view.findViewById<TextView>(R.id.t_item_category_name_selected)
                                        .setOnClickListener(CategorySubToggleClickListener(view, selItem, this, helper))

                                } else {
                                    //没有二级标签
                                    view.findViewById<TextView>(R.id.t_item_category_name_selected)
                                        .setTextColor(view.resources.getColor(R.color.c_ff6b00))
                                    // With no sub-entries, the divider and sub-list are hidden,
                                    // and the title alone carries the highlight color.
                                    view.findViewById<View>(R.id.t_category_sub_divider).visibility =
                                        View.GONE
                                    view.findViewById<RecyclerView>(R.id.t_category_sub_recycler).visibility =
                                        View.GONE
                                }
                            }

                            TrainingCategoryStyle.UNSELECTED.type -> {
                                view.findViewById<TextView>(R.id.t_item_category_name_unselected).text =
                                    selItem.name
                                // Unselected rows get a click listener that receives the bean,
                                // this adapter and the holder.
                                view.setOnClickListener(CategoryItemClickListener(selItem, this, helper))
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * Binds over conditionList, which initData first fills with the three ordering options.
     */
    val filterAdapter by lazy {
        object : BaseQuickAdapter<TrainingCategoryConditionBean, BaseViewHolder>(R.layout.t_item_category_filter, conditionList) {
            override fun convert(helper: BaseViewHolder, item: TrainingCategoryConditionBean?) {
                item?.let {
                    val view = helper.itemView

                    view.let { v ->
                        v.findViewById<TextView>(R.id.t_item_category_filter_name).text = it.name.trim()
                        // Both branches set the color and the icon visibility, because recycled
                        // rows would otherwise keep the previous row's selection look.
                        if (it.selected) {
                            v.findViewById<TextView>(R.id.t_item_category_filter_name)
                                .setTextColor(v.resources.getColor(R.color.c_ff6b00))
                            v.findViewById<ImageView>(R.id.t_item_category_filter_icon).visibility = View.VISIBLE
                        } else {
                            v.findViewById<TextView>(R.id.t_item_category_filter_name)
                                .setTextColor(v.resources.getColor(R.color.common33))
                            v.findViewById<ImageView>(R.id.t_item_category_filter_icon).visibility = View.GONE
                        }

                        v.setOnClickListener(CategoryFilterClickListener(it, this@TrainingCategoryActivity, this, helper))
                    }

                }
            }
        }
    }

    /**
     * Filled by visitTree and exposed through the companion's getCategoryList.
     */
    private var allVideoList = arrayListOf<ChapterBean>()

    /**
     * 选中的分类标签的下标
     */
    var categorySelectedPosition = 0

    var currentOpenedFilterType = 0//当前展开的筛选框 MODE_FIRST  MODE_SECOND  MODE_THIRD

    /**
     * -1 means nothing is chosen, and onCategoryClick resets all three to that value.
     */
    var filterSelectedPosition1 = -1 //学科或者年级
    var filterSelectedPosition2 = -1 //年级
    var filterSelectedPositionRecommend = -1

    var pageIndex = 1
    /**
     * Starts at ORDER_RECOMMEND, matching the ordering option that initData marks selected.
     */
    var searchOrderName: String = ORDER_RECOMMEND

    var searchGradeId: String = ""
    var searchSubjectId: String = ""

    /**
     * A value of "-1" or a blank value keeps typeCourseCategoryId out of the query.
     */
    private var searchCategoryTypeId: String = ""//一级或者二级分类id
    private var searchCategoryTagId: String = ""//二级分类id
    var searchPayType = "0"

    private var videoPositionBean: TrainingVideoProgressBean? = null

    var checkFilter = false

    var courseId: Long? = null

    /**
     * Records whether the first filter slot currently lists subjects or grades. refreshFilters
     * sets it.
     */
    var filter1Type: TrainingCategoryConditionType = TrainingCategoryConditionType.SUBJECT //学科或者年级

    /**
     * The list that courseAdapter binds over. It is a val, so it is always updated in place.
     */
    val courseList = mutableListOf<CourseBean>()

    override fun getContentLayoutId(): Int {
        return R.layout.t_activity_category
    }

    override fun initData() {
        CommonUtils.instance.let {
            var statusBarHeight = 0
            val statusHeightSpace = findViewById<View>(R.id.t_learning_top_space_view)
            // On API 19 and above, the spacer takes the system status_bar_height dimension.
            // getIdentifier returns 0 when that resource is missing, and the height then becomes
            // 0.
            if (Build.VERSION.SDK_INT >= 19) {
                // API 19 及以上显示状态栏高度的占位
                statusHeightSpace.visibility = View.VISIBLE
                val layoutParams = statusHeightSpace.layoutParams
                val resourceId = statusHeightSpace.context.resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeight = if (resourceId > 0) {
                    statusHeightSpace.context.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
                layoutParams.height = statusBarHeight
                statusHeightSpace.layoutParams = layoutParams
            }
        }
        // The hint text is replaced only when the preset is non-blank; otherwise the layout's own
        // text stays.
        if (ZxxkApplication.presetSearchKeywords.isNotBlank()) {
            findViewById<TextView>(R.id.t_preset_search_keywords).text = ZxxkApplication.presetSearchKeywords
        }
        findViewById<LinearLayout>(R.id.t_ll_search).setOnClickListener(SearchClickListener(this))
        // The ids are the ORDER_* values that loadData sends. Only the first option starts
        // selected, matching the default searchOrderName.
        recommendConditionList.add(TrainingCategoryConditionBean(ORDER_RECOMMEND, "推荐", TrainingCategoryConditionType.RECOMMEND, selected = true))
        recommendConditionList.add(TrainingCategoryConditionBean(ORDER_CREATE_TIME, "最新", TrainingCategoryConditionType.RECOMMEND))
        recommendConditionList.add(TrainingCategoryConditionBean(ORDER_LEARN_COUNT, "最热", TrainingCategoryConditionType.RECOMMEND))
        // conditionList starts out holding the ordering options, so the filter list shows them
        // first.
        conditionList.addAll(recommendConditionList)

        // The synthetic entry starts selected only when no category id was passed. Its id of "0"
        // is also a real search value.
        categoryList.add(
            TrainingCategoryBean(
                ALL_CATEGORY_ID,
                ALL_COURSES_TITLE,
                ALL_CATEGORY_ID,
                0,
                emptyList(),
                paramCategoryId.isBlank(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            ),
        )
        searchPayType = paramPayType
        if (ZxxkApplication.presetCategories.isNotEmpty()) {
            categoryList.addAll(ZxxkApplication.presetCategories)
        }
        // Only an entry whose id equals the passed id is selected. If ids repeat, the last match
        // sets the position. For example, passing "12" with ids [0, 5, 12] selects index 2 and
        // sets searchCategoryTypeId to "12". If nothing matches, no entry is selected, the
        // position stays 0 and searchCategoryTypeId stays blank.
        if (paramCategoryId.isNotBlank()) {
            //categoryId不为空，选中传的categoryId
            categoryList.forEachIndexed { index, t ->
                if (paramCategoryId == t.id) {
                    t.selected = true
                    categorySelectedPosition = index
                    searchCategoryTypeId = t.id
                    searchCategoryTagId = ""

                } else {
                    t.selected = false
                }
            }
        } else {
            // With no id passed, index 0 (the all-courses entry) is selected and
            // searchCategoryTypeId becomes "0". loadData then sends "0" as typeCourseCategoryId,
            // because it is neither "-1" nor blank.
            categoryList.forEachIndexed { index, t ->
                if (index == 0) {
                    //默认选中初始化分类
                    t.selected = true
                    categorySelectedPosition = index
                    searchCategoryTypeId = t.id
                    searchCategoryTagId = ""

                } else {
                    t.selected = false
                }
            }
        }

        findViewById<RecyclerView>(R.id.t_category_recycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.t_category_recycler).adapter = categoryAdapter
        // Scrolls the category list so the preselected entry is in view.
        findViewById<RecyclerView>(R.id.t_category_recycler).smoothScrollToPosition(categorySelectedPosition)
        //筛选条件列表
        findViewById<RecyclerView>(R.id.t_category_filter_recycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.t_category_filter_recycler).adapter = filterAdapter
        //课程列表
        findViewById<RecyclerView>(R.id.t_category_content_recycler).layoutManager = LinearLayoutManager(this)
        // bindToRecyclerView attaches the adapter to the recycler. setHeaderAndEmpty(true) keeps
        // the header shown while the empty view is displayed.
        courseAdapter.bindToRecyclerView(findViewById(R.id.t_category_content_recycler))
        courseAdapter.setHeaderAndEmpty(true)
        courseAdapter.setHeaderView(getHeaderView())
        courseAdapter.setEmptyView(getEmptyView())
        findViewById<RecyclerView>(R.id.t_category_content_recycler).addItemDecoration(CourseItemDecoration())

        // Both observers are tied to this activity's lifecycle and receive the shared view model's
        // updates.
        commonViewModel.course.observe(this, CourseDataObserver(this))

        commonViewModel.videoProgress.observe(this, VideoProgressObserver(this))
    }

    /**
     * Hides the filter panel and resets all three filter headers to the neutral color and down
     * arrow, whichever one was open.
     */
    fun dismissPopup() {
        currentOpenedFilterType = MODE_NONE

        findViewById<LinearLayout>(R.id.t_category_filter_container).visibility = View.GONE

        findViewById<TextView>(R.id.t_category_filter_recommend).setTextColor(resources.getColor(R.color.common33))
        findViewById<ImageView>(R.id.t_category_filter_recommend_arrow).setImageResource(R.drawable.t_icon_arrow_down_555555)
        findViewById<TextView>(R.id.t_category_filter_1_name).setTextColor(resources.getColor(R.color.common33))
        findViewById<ImageView>(R.id.t_category_filter_1_arrow).setImageResource(R.drawable.t_icon_arrow_down_555555)
        findViewById<TextView>(R.id.t_category_filter_2_name).setTextColor(resources.getColor(R.color.common33))
        findViewById<ImageView>(R.id.t_category_filter_2_arrow).setImageResource(R.drawable.t_icon_arrow_down_555555)
    }


    private fun getEmptyView(): View {
        // Inflated against the recycler for layout params but not attached, since the adapter
        // places the view itself.
        return layoutInflater.inflate(R.layout.layout_empty, findViewById<RecyclerView>(R.id.t_category_content_recycler), false)
    }

    private fun getHeaderView(): View {
        // The header carries the extra filter toggle. Its views are all handed to one listener,
        // which manages them together.
        val headerView = layoutInflater.inflate(R.layout.layout_course_list_header, findViewById<RecyclerView>(R.id.t_category_content_recycler), false)
        val headerFilterContainer = headerView.findViewById<LinearLayout>(R.id.ll_filter_course)
        val checkFilterView = headerView.findViewById<ImageView>(R.id.iv_check_filter)
        val filterNameTextView = headerView.findViewById<TextView>(R.id.tv_filter_course)
        val textFilterNameTextView = headerView.findViewById<TextView>(R.id.tv_new_teacher_course)
        val cancelFilterTextView = headerView.findViewById<TextView>(R.id.tv_cancel_filter)

        // The listener receives the header's views directly, because the header is not reachable
        // through the activity's findViewById.
        headerFilterContainer.setOnClickListener(
            FilterToggleClickListener(
                this,
                headerFilterContainer,
                checkFilterView,
                filterNameTextView,
                textFilterNameTextView,
                cancelFilterTextView,
            ),
        )

        return headerView
    }

    /**
     * Every listener receives this activity and acts on its public fields and methods.
     */
    override fun initListeners() {
        findViewById<ImageView>(R.id.t_learning_back).setOnClickListener(
            FinishOnClickListener(this),
        )
        //推荐筛选框
        findViewById<LinearLayout>(R.id.t_category_recommend).setOnClickListener(
            RecommendFilterClickListener(this),
        )
        findViewById<LinearLayout>(R.id.t_category_filter_1).setOnClickListener(
            SubjectFilterClickListener(this),
        )
        findViewById<LinearLayout>(R.id.t_category_filter_2).setOnClickListener(
            GradeFilterClickListener(this),
        )
        // A click on the panel background goes to a listener that receives this activity.
        findViewById<LinearLayout>(R.id.t_category_filter_container).setOnClickListener(CategoryClickListener(this))

        findViewById<LinearLayout>(R.id.t_category_filter_toolbar).setOnClickListener(CategoryReloadClickListener(this))
        // Search results are observed here rather than in initData, next to the refresh and
        // load-more listeners that trigger searches.
        commonViewModel.courseSearchResult.observe(this, CategoryCourseObserver(this))

        findViewById<SmartRefreshLayout>(R.id.t_category_refresh).setOnRefreshListener(
            CategoryRefreshListener(this),
        )
        findViewById<SmartRefreshLayout>(R.id.t_category_refresh).setOnLoadMoreListener(
            CategoryLoadMoreListener(this),
        )
    }

    /**
     * Builds the query map from the search fields. For example, with the defaults and no category
     * passed it sends orderName=recommendStatus, pageNum=1, pageSize=10, orderSort=desc, payType=0
     * and typeCourseCategoryId=0.
     */
    override fun loadData() {
        commonViewModel.searchCourses(
            mutableMapOf<String, String>().apply {
                if (searchOrderName.isNotBlank()) {
                    put("orderName", searchOrderName)
                }
                put("pageNum", pageIndex.toString())
                put("pageSize", PAGE_SIZE)
                put("orderSort", "desc")
                put("payType", searchPayType)
                // "-1" and blank both leave out the type filter, so the search is not limited to
                // one category.
                if (searchCategoryTypeId != "-1" && searchCategoryTypeId.isNotBlank()) {
                    put("typeCourseCategoryId", searchCategoryTypeId)
                }
                // The optional filters are added only when set, so blank values never reach the
                // query.
                if (searchCategoryTagId.isNotBlank()) {
                    put("tagCourseCategoryId", searchCategoryTagId)
                }
                if (searchGradeId.isNotBlank()) {
                    put("gradeId", searchGradeId)
                }
                if (searchSubjectId.isNotBlank()) {
                    put("subjectId", searchSubjectId)
                }
            },
        )
    }

    /**
     * Switching category clears the subject, grade and ordering choices and restarts at page 1.
     * searchPayType and checkFilter are kept.
     */
    fun onCategoryClick(categoryTypeId: String, categoryTagId: String) {
        searchCategoryTypeId = categoryTypeId
        searchCategoryTagId = categoryTagId

        //重置所有筛选框条件
        filterSelectedPosition1 = -1
        filterSelectedPosition2 = -1
        filterSelectedPositionRecommend = -1
        searchGradeId = ""
        searchSubjectId = ""
        searchOrderName = ORDER_RECOMMEND

        //重新开始搜索课程
        pageIndex = 1
        loadData()
    }

    /**
     * Types 2 and 3 count as leaves. Only the given list is scanned, not nested children, and the
     * result is null when none match.
     */
    private fun findFirstLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        return list.firstOrNull { it.type == 2 || it.type == 3 }
    }

    /**
     * Also requires trySeeStatus 1. findDefaultChapter falls back to findFirstLeaf when this
     * returns null.
     */
    private fun findFirstTryseeLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        return list.firstOrNull { (it.type == 2 || it.type == 3) && it.trySeeStatus == 1 }
    }

    // 单树递归示例
    fun visitTree(
        node: ChapterBean,
        visitor: (ChapterBean) -> Unit,
    ) {
        // Pre-order traversal: the visitor sees a node before its children. A node with no
        // children and a type other than 1 is appended to allVideoList, so that list fills with
        // leaves in depth-first order. It is never cleared here, so repeated calls add more
        // entries.
        visitor(node) // 处理当前节点
        if(node.list.isNullOrEmpty() && node.type != 1) allVideoList?.add(node)
        node.list?.forEach { child ->
            visitTree(child, visitor)
        }
    }

    /**
     * The ordering label shows the option whose id equals searchOrderName, or the first option if
     * none match.
     */
    fun refreshFilters(item: TrainingCategoryBean) {
        if (recommendConditionList.isNotEmpty()) {
            findViewById<TextView>(R.id.t_category_filter_recommend).text =
                (recommendConditionList.firstOrNull { it.id == searchOrderName } ?: recommendConditionList.first()).name
        }
        // Both option lists are rebuilt from the entry, and a null or empty source leaves them
        // empty.
        gradeConditionList.clear()
        item.gradeList?.let {
            if (it.isNotEmpty()) {
                gradeConditionList.addAll(it.map { grade ->
                    TrainingCategoryConditionBean(grade.id, grade.name, TrainingCategoryConditionType.GRADE)
                })
            }
        }
        subjectConditionList.clear()
        item.subjectList?.let {
            if (it.isNotEmpty()) {
                subjectConditionList.addAll(it.map { subject ->
                    TrainingCategoryConditionBean(subject.id, subject.name, TrainingCategoryConditionType.SUBJECT)
                })
            }
        }
        // There are four cases. With subjects and grades, slot 1 shows subjects and slot 2 shows
        // grades. With subjects only, slot 2 is hidden. With grades only, slot 1 shows grades.
        // With neither, both slots are hidden. INVISIBLE is used rather than GONE, so the hidden
        // slots keep their space in the bar.
        if (subjectConditionList.isNotEmpty()) {
            //默认展示学科+年级
            findViewById<LinearLayout>(R.id.t_category_filter_1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.t_category_filter_1_name).text = SUBJECT_LABEL
            filter1Type = TrainingCategoryConditionType.SUBJECT
            if (gradeConditionList.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.t_category_filter_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.t_category_filter_2_name).text = GRADE_LABEL
            } else {
                findViewById<LinearLayout>(R.id.t_category_filter_2).visibility = View.INVISIBLE
            }
        } else if (gradeConditionList.isNotEmpty()) {
            //只展示年级
            findViewById<TextView>(R.id.t_category_filter_1_name).text = GRADE_LABEL
            filter1Type = TrainingCategoryConditionType.GRADE
            findViewById<LinearLayout>(R.id.t_category_filter_1).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.t_category_filter_2).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.t_category_filter_1).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.t_category_filter_2).visibility = View.INVISIBLE
        }
    }

}
