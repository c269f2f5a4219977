/*
 * Shows a paged list of resources matched by a keyword and a set of numeric filter ids, and lets
 * the user change those filters in a popup holding eight four-column grids. initData seeds the
 * keyword, author, school and filter ids from intent extras and registers observers. loadData then
 * asks two view models for suggestions, the first page and the filter option lists, and the
 * observer classes receive their LiveData results. The my*Id fields are the shared filter state:
 * getlist turns each positive one into a request parameter, notifyScreenTextChange turns them into
 * the summary label, and resetSearch sets them back to 0. The popup view is inflated once in
 * initData, but its grids, adapters and window are only built on the first showPopupWindow call.
 */
package com.callalio.page.resource

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.DepartmentBean
import com.callalio.bean.GradeBean
import com.callalio.bean.ProvinceBean
import com.callalio.bean.ResourceBean
import com.callalio.bean.SoftcateBean
import com.callalio.bean.SoftpriceBean
import com.callalio.bean.SofttypeBean
import com.callalio.bean.SubjectBean
import com.callalio.bean.YearBean
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.PopupHelper
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import kotlinx.android.synthetic.main.activity_resource_list.*
import kotlinx.android.synthetic.main.item_user_setting.view.*
import kotlinx.android.synthetic.main.popup_resource_screen.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ResourceListActivity : BaseActivity() {

    /**
     * Backs resourceAdapter, which is constructed with this list object, so results should be
     * written into this list rather than assigned as a new list once the adapter exists.
     */
    internal var resourceList = mutableListOf<ResourceBean>()

    internal var keyword = ""

    /**
     * One-based page number sent as "index"; search sets it back to 1 before fetching.
     */
    internal var pageIndex = 1

    /**
     * Filter ids where 0 means "no filter": getlist sends only values above 0 and
     * notifyScreenTextChange names only those. mychannelId is sent as "subjectId" and matched
     * against subjectsList, and mypriceId is sent as "softAsset".
     */
    internal var mydepartmentId = 0
    internal var mygradeId = 0
    internal var mychannelId = 0
    internal var mysoftTypeId = 0
    internal var mysoftCateId = 0
    internal var mypriceId = 0
    internal var myYearId = 0
    internal var myProvinceId = 0

    /**
     * Read from extras in initData; an empty string means the parameter is left out of the
     * request.
     */
    private var authorId = ""
    private var schoolId = ""

    /**
     * Option lists shared by the popup adapters and by notifyScreenTextChange, which looks up
     * display names here by id, so no name can be found for an id until its list has been filled.
     */
    internal val stageList = mutableListOf<DepartmentBean>()
    internal val gradesList = mutableListOf<GradeBean>()
    internal val subjectsList = mutableListOf<SubjectBean>()
    internal val softtypesList = mutableListOf<SofttypeBean>()
    internal val softcatesList = mutableListOf<SoftcateBean>()
    internal val softpricesList = mutableListOf<SoftpriceBean>()
    internal val yearList = mutableListOf<YearBean>()
    internal val provinceList = mutableListOf<ProvinceBean>()
    /**
     * popupView is inflated in initData; popupWindow stays null until the first showPopupWindow
     * call, and onKeyDown and showPopupWindow branch on that null.
     */
    internal var popupView: View? = null
    internal var popupWindow: PopupWindow? = null
    /**
     * Raw id extras as strings; initData parses them with toInt, so a non-numeric value makes
     * toInt throw while the activity sets up.
     */
    private val softTypeId: String? by lazy {
        intent.getStringExtra("softTypeId")
    }
    private val softCateId: String? by lazy {
        intent.getStringExtra("softCateId")
    }
    /**
     * Not copied into a filter field, so resetSearch never clears it and getlist sends it as
     * "xkwClassId" whenever the extra is present, even if it is empty.
     */
    private val classId: String? by lazy {
        intent.getStringExtra("classId")
    }
    private val subjectId: String? by lazy {
        intent.getStringExtra("subjectId")
    }
    private val departmentId: String? by lazy {
        intent.getStringExtra("departmentId")
    }
    private val priceId: String? by lazy {
        intent.getStringExtra("priceId")
    }
    /**
     * Falls back to an empty string and, unlike the other parameters, is sent on every request
     * even when empty.
     */
    private val isAnalyze: String by lazy {
        intent.getStringExtra("isAnalyze") ?: ""
    }

    /**
     * ViewModelProviders.of(this) scopes both view models to this activity, so they outlive
     * configuration changes and are first created on their first use in initData.
     */
    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this)[MainDataViewModel::class.java]
    }

    internal val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this)[ResourceViewModel::class.java]
    }

    internal val resourceAdapter: ResourceListAdapter by lazy {
        ResourceListAdapter(resourceList)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_resource_list

    /**
     * Order matters here: extras are applied to the filter fields before the observers and the
     * empty view are set up, and notifyScreenTextChange runs last. With a softTypeId extra of "3",
     * mysoftTypeId becomes 3, so the label turns orange, but softtypesList is still empty, so no
     * name is found and the condition text is not changed yet.
     */
    override fun initData() {
        keyword = intent.getStringExtra("keyword") ?: ""
        authorId = intent.getStringExtra("authorId") ?: ""
        schoolId = intent.getStringExtra("schoolId") ?: ""

        // 顶部占位高度设为状态栏高度
        val topSpaceView = search_result_top_space_view
        // On API 19 and above the spacer is shown and given the height of the platform
        // "status_bar_height" dimen looked up by name; getIdentifier returns 0 when the name is
        // not found, and the height then falls back to 0.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val res = topSpaceView.context.resources
            val identifier = res.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        // A preset keyword is written into the box with the cursor after its last character, and
        // the clear button is shown for it.
        if (keyword.isNotBlank()) {
            search_result_search_box.setText(keyword)
            search_result_search_box.setSelection(keyword.length)
            search_result_clear.visibility = View.VISIBLE
        }

        //默认带上传入的筛选条件
        softTypeId?.let {
            mysoftTypeId=it.toInt()
        }
        softCateId?.let {
            mysoftCateId=it.toInt()
        }
        // The subject extra goes into mychannelId, which getlist sends under the "subjectId" key.
        subjectId?.let {
            mychannelId=it.toInt()
        }
        departmentId?.let {
            mydepartmentId=it.toInt()
        }
        priceId?.let {
            mypriceId=it.toInt()
        }


        // Observers are registered with this activity as lifecycle owner before loadData issues
        // any request, so they receive values only while the activity is started and are removed
        // when it is destroyed.
        commonViewModel.searchSuggestionList.observe(this, KeywordListObserver(this))
        resourceViewModel.getSearchResourceLiveData.observe(this, SearchResultObserver(this))
        commonViewModel.departmentList.observe(this, DepartmentObserver(this))
        commonViewModel.gradeList.observe(this, GradeObserver(this))
        commonViewModel.subjectList.observe(this, SubjectListObserver2(this))
        commonViewModel.softTypeList.observe(this, SofttypeListObserver(this))
        commonViewModel.softCateList.observe(this, SoftcateListObserver(this))
        commonViewModel.softPriceList.observe(this, SoftpriceListObserver(this))
        commonViewModel.yearList.observe(this, YearListObserver(this))
        commonViewModel.provinceList.observe(this, ProvinceListObserver(this))

        popupView = LayoutInflater.from(this).inflate(R.layout.popup_resource_screen, null)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        resource_list_recycler.addItemDecoration(
            HeaderSpacingDecoration(1)
        )
        resource_list_recycler.layoutManager = layoutManager
        // bindToRecyclerView must come before setEmptyView(layoutId), because that overload of the
        // library inflates the empty layout against the bound RecyclerView and fails if none is
        // bound.
        resourceAdapter.bindToRecyclerView(resource_list_recycler)
        // The empty view is only set when none exists yet, so calling initData again does not
        // stack a second one.
        if (resourceAdapter.emptyView == null) {
            resourceAdapter.setEmptyView(R.layout.layout_empty)
        }
        notifyScreenTextChange()
    }

    /**
     * The back key always consumes the event: it closes the filter popup if it is showing and
     * otherwise finishes the activity. Every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing) {
                        popupWindow!!.dismiss()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Builds the request from the current state and hands it to resourceViewModel, whose result
     * arrives through getSearchResourceLiveData. The refresh and load-more indicators are stopped
     * before the request is sent, not when results come in. Example: keyword "math", mysoftTypeId
     * 3, pageIndex 2, every other id 0, no classId and an empty isAnalyze give keyword=math,
     * softTypeId=3, isAnalyze=(empty), index=2, size=10.
     */
    internal fun getlist() {
        resource_list_refresh_layout.finishLoadMore()
        resource_list_refresh_layout.finishRefresh()
        val params = mutableMapOf<String, String>()
        if (keyword.isNotBlank()) {
            params["keyword"] = keyword
        }
        if (authorId.isNotBlank()) {
            params["userId"] = authorId
        }
        if (schoolId.isNotBlank()) {
            params["schoolId"] = schoolId
        }
        classId?.let {
            params["xkwClassId"]=it

        }
        // Each filter id below follows the same rule: it is added only when above 0, so a reset
        // value of 0 removes that filter from the request.
        if (mysoftTypeId>0) {
            params["softTypeId"]=mysoftTypeId.toString()

        }
        if (mysoftCateId>0) {
            params["softCateId"]=mysoftCateId.toString()

        }
        if (mydepartmentId>0) {
            params["stageId"]=mydepartmentId.toString()

        }
        if (mygradeId>0) {
            params["gradeId"]=mygradeId.toString()

        }
        if (mychannelId>0) {
            params["subjectId"]=mychannelId.toString()

        }
        if (mypriceId>0) {
            params["softAsset"]=mypriceId.toString()

        }
        if (myProvinceId>0) {
            params["provinceId"]=myProvinceId.toString()

        }
        if (myYearId>0) {
            params["year"]=myYearId.toString()

        }

        // These three keys are set on every request, whatever the other filters are.
        params["isAnalyze"] = isAnalyze
        params["index"] = pageIndex.toString()
        params["size"] = PAGE_SIZE
        resourceViewModel.searchResources(params)

    }

    /**
     * Requests all eight option lists at once. Grades, subjects and soft types are narrowed by the
     * current mydepartmentId, and categories by mysoftTypeId and mydepartmentId, so they reflect
     * the ids as they stood when this ran from loadData.
     */
    private fun loadFilter() {
        commonViewModel.getDepartments(true, true)
        commonViewModel.getGrades(mydepartmentId, true)
        commonViewModel.getSubjects(mydepartmentId, true)
        commonViewModel.getSoftTypes(mydepartmentId, true)
        commonViewModel.getSoftCategories(mysoftTypeId, mydepartmentId, true)
        commonViewModel.getSoftPrices(true)
        commonViewModel.getYearList(true)
        commonViewModel.getProvinces(true, true)
    }

    /**
     * Sets the filter ids back to 0 and clears mydepartmentId only when withStage is true.
     * Keyword, page, classId, author, school and the option beans' selected flags are left as they
     * are, and no fetch or label update happens here, so callers must run getlist and
     * notifyScreenTextChange themselves.
     */
    internal fun resetSearch(withStage: Boolean = false) {
        if (withStage) {
            mydepartmentId = 0
        }
        mygradeId = 0
        mychannelId = 0
        mysoftTypeId = 0
        mysoftCateId = 0
        mypriceId = 0
        myYearId = 0
        myProvinceId = 0

    }

    /**
     * The first call builds the popup: it gives each of the eight grids a four-column layout and
     * its adapter, wires the confirm and reset buttons, greys the filter label and keeps the
     * window returned by PopupHelper. Later calls only toggle that window: dismiss it if it is
     * showing, otherwise grey the label and show it again under top_layout. If popupView were
     * null, the run block would be skipped and popupWindow would stay null.
     */
    internal fun showPopupWindow() {
        if (popupWindow == null) {
            popupView?.run {
                // 添加分组数据条目
                stage_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                stageAdapter.bindToRecyclerView(stage_recycler)
                grade_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                gradeAdapter.bindToRecyclerView(grade_recycler)
                subject_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                subjectAdapter.bindToRecyclerView(subject_recycler)
                type_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                typeAdapter.bindToRecyclerView(type_recycler)
                cate_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                cateAdapter.bindToRecyclerView(cate_recycler)
                price_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                priceAdapter.bindToRecyclerView(price_recycler)
                year_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                yearAdapter.bindToRecyclerView(year_recycler)
                area_recycler.layoutManager = GridLayoutManager(this@ResourceListActivity, 4)
                provinceAdapter.bindToRecyclerView(area_recycler)

                sure.setOnClickListener(ListFilterClickListener(this@ResourceListActivity))

                cancel.setOnClickListener(ResetListClickListener(this@ResourceListActivity))

                screen_TV.setTextColor(this@ResourceListActivity.resources.getColor(R.color.c_bebebe))
                screen_IV.setImageResource(R.drawable.shaixuan1)

                popupWindow = PopupHelper.showPopup(
                    this@ResourceListActivity,
                    this,
                    top_layout
                )
                // The dismiss listener is attached only once, when the window is created, so it
                // also covers every later show of the same window.
                popupWindow?.setOnDismissListener(ScreenDismissListener(this@ResourceListActivity))
            }
        } else {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            } else {
                screen_TV.setTextColor(resources.getColor(R.color.c_bebebe))
                screen_IV.setImageResource(R.drawable.shaixuan1)
                popupWindow!!.showAsDropDown(top_layout)
            }
        }
    }

    private fun saveKeyword(input: String) {
        // The history is capped at 100 entries by dropping the oldest one at index 0. An equal
        // entry is removed first, so re-adding moves the keyword to the end.
        if (ZxxkApplication.searchHistory.contains(input)) {
            ZxxkApplication.searchHistory.remove(input)
        } else if (ZxxkApplication.searchHistory.size >= 100) {
            ZxxkApplication.searchHistory.removeAt(0)
        }
        ZxxkApplication.searchHistory.add(input)
        GlobalScope.launch {
        }
    }

    /**
     * A blank input still fetches suggestions and reloads the list but is not saved to history.
     * The keyword is replaced, the page goes back to 1 and every filter id is kept.
     */
    internal fun search(input: String) {
        if (input.isNotBlank()) {
            saveKeyword(input)
        }
        commonViewModel.getSearchSuggestions(input)
        keyword = input
        pageIndex = 1
        getlist()
    }

    /**
     * Every listener gets the activity itself and works through its internal members.
     */
    override fun initListeners() {
        search_result_cancel.setOnClickListener(BackClickListener(this))
        search_result_clear.setOnClickListener(ClearSearchClickListener(this))
        search_result_search_box.setOnEditorActionListener(
            SearchEditorActionListener2(
                this
            )
        )
        search_result_search_box.addTextChangedListener(SearchTextWatcher2(this))
        screen_layout.setOnClickListener(ResourceListFilterClickListener(this))
        resource_list_refresh_layout.setOnRefreshListener(ResourceListRefreshListener(this))
        resource_list_refresh_layout.setOnLoadMoreListener(ResourceListLoadMoreListener(this))
    }

    /**
     * Suggestions are requested only for a non-blank keyword. The list request goes out before the
     * filter options, so the first page does not wait for them.
     */
    override fun loadData() {
        showLoading()
        // 获取搜索建议
        if (keyword.isNotBlank()) {
            commonViewModel.getSearchSuggestions(keyword)
        }
        // 加载资源列表
        getlist()
        //加载筛选条件
        loadFilter()
    }

    /**
     * If any id is above 0, the label turns orange and the names found are joined in a fixed order
     * (stage, grade, subject, type, category, price, year, province), whatever order they were
     * picked in. For a grade named "A" and a province named "B", the text is "- A · B -". When no
     * name is found, for example because a list is still empty, the condition text keeps its
     * previous value while the icon still shows the active state.
     */
    internal fun notifyScreenTextChange() {
        if (mydepartmentId>0||mygradeId>0||mychannelId>0||mysoftTypeId>0||mysoftCateId>0||mypriceId>0||myYearId>0||myProvinceId>0) {
            screen_TV.setTextColor(resources.getColor(R.color.c_ff6b00))
            screen_IV.setImageResource(R.drawable.shaixuan)
            val list = mutableListOf<String>()
            if(mydepartmentId>0){
                stageList.find { it.id==mydepartmentId }?.name?.let { list.add(it) }
            }
            if(mygradeId>0){
                gradesList.find { it.id==mygradeId }?.name?.let { list.add(it) }
            }
            if (mychannelId>0) {
                subjectsList.find { it.id==mychannelId }?.name?.let { list.add(it) }
            }
            if (mysoftTypeId>0) {
                softtypesList.find { it.softTypeId==mysoftTypeId }?.softTypeName?.let { list.add(it) }
            }
            if (mysoftCateId>0) {
                softcatesList.find { it.softCateId==mysoftCateId }?.softCateName?.let { list.add(it) }
            }
            if (mypriceId>0) {
                softpricesList.find { it.id==mypriceId }?.name?.let { list.add(it) }
            }
            if (myYearId>0) {
                yearList.find { it.yearId==myYearId }?.yearName?.let { list.add(it) }
            }
            if (myProvinceId>0) {
                provinceList.find { it.id==myProvinceId }?.name?.let { list.add(it) }
            }
            if (list.isNotEmpty()) {
                tv_screen_condition.text = list.joinToString(" · ", "- ", " -")
                tv_screen_condition.setTextColor(resources.getColor(R.color.c_ff6b00))
            }
        } else {
            tv_screen_condition.text = "- 暂未设置任何筛选条件 -"
            tv_screen_condition.setTextColor(resources.getColor(R.color.common99))
            screen_TV.setTextColor(resources.getColor(R.color.c_bebebe))
            screen_IV.setImageResource(R.drawable.shaixuan1)
        }
    }

    /**
     * PAGE_SIZE is a string because the request parameters form a String-to-String map.
     */
    companion object {

        const val MODE_DEFAULT = 0
        const val MODE_SINGLE = 1
        const val MODE_MULTI = 2
        const val MODE_ALL = 3
        const val PAGE_SIZE = "10"

        /**
         * 按搜索词跳转至搜索结果页
         *
         * @param context 上下文
         * @param keyword 搜索词
         */
        fun start(context: Context, keyword: String) {
            // Only the keyword is passed, so every filter id starts at 0 and the query runs on the
            // keyword alone.
            val intent = Intent(context, ResourceListActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }

        /**
         * 按附加条件跳转至搜索结果页
         *
         * @param context 上下文
         * @param params 附加参数
         * @see authorId 作者ID
         * @see authorName 作者姓名
         * @see schoolId 学校ID
         */
        fun start(context: Context, params: Map<String, String>) {
            // Copies only the listed keys into extras; any other key in params is dropped. Filter
            // ids must be strings that parse as integers, because initData calls toInt on them.
            val intent = Intent(context, ResourceListActivity::class.java)

            if (params.containsKey("classId")) {
                val classId = params["classId"]
                intent.putExtra("classId", classId)
            }

            if (params.containsKey("softTypeId")) {
                val typeId = params["softTypeId"]
                intent.putExtra("softTypeId", typeId)
            }

            if (params.containsKey("softCateId")) {
                val cateId = params["softCateId"]
                intent.putExtra("softCateId", cateId)
            }
            if (params.containsKey("departmentId")) {
                val stageId = params["departmentId"]
                intent.putExtra("departmentId", stageId)
            }
            if (params.containsKey("subjectId")) {
                val subjectId = params["subjectId"]
                intent.putExtra("subjectId", subjectId)
            }
            if (params.containsKey("priceId")) {
                val priceId = params["priceId"]
                intent.putExtra("priceId", priceId)
            }
            if (params.containsKey("authorId")) {
                val authorId = params["authorId"]
                intent.putExtra("authorId", authorId)
            }
            if (params.containsKey("authorName")) {
                val authorName = params["authorName"]
                intent.putExtra("authorName", authorName)
            }
            if (params.containsKey("schoolId")) {
                val schoolId = params["schoolId"]
                intent.putExtra("schoolId", schoolId)
            }
            if (params.containsKey("isAnalyze")) {
                val isAnalyze = params["isAnalyze"]
                intent.putExtra("isAnalyze", isAnalyze)
            }

            context.startActivity(intent)
        }

        fun start(context: Context, keyword: String, params: Map<String, String>) {
            // Unlike the map-only overload, this one forwards only author, school, authorName and
            // departmentId from params, so soft type, category, subject, price, classId and
            // isAnalyze entries are ignored.
            val intent = Intent(context, ResourceListActivity::class.java)
            intent.putExtra("keyword", keyword)
            if (params.containsKey("authorId")) {
                val authorId = params["authorId"]
                intent.putExtra("authorId", authorId)
            }
            if (params.containsKey("schoolId")) {
                val schoolId = params["schoolId"]
                intent.putExtra("schoolId", schoolId)
            }
            if (params.containsKey("authorName")) {
                val authorName = params["authorName"]
                intent.putExtra("authorName", authorName)
            }
            if (params.containsKey("departmentId")) {
                val stageId = params["departmentId"]
                intent.putExtra("departmentId", stageId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Backs the stage grid with stageList. A selected item gets the highlight style and its click
     * listener cleared; an unselected one gets a fresh DepartmentClickListener. Because item views
     * are recycled, clearing the listener stops a reused view from keeping a listener from an
     * earlier bean.
     */
    internal val  stageAdapter by lazy {
        object :
            BaseQuickAdapter<DepartmentBean, BaseViewHolder>(
                R.layout.item_user_setting, stageList
            ) {
            override fun convert(helper: BaseViewHolder, bean: DepartmentBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.name
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(DepartmentClickListener(bean,adapter,helper,bean,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Same bind rules as stageAdapter, applied to gradesList with GradeItemClickListener on
     * unselected items.
     */
    internal val  gradeAdapter by lazy {
        object :
            BaseQuickAdapter<GradeBean, BaseViewHolder>(
                R.layout.item_user_setting, gradesList
            ) {
            override fun convert(helper: BaseViewHolder, bean: GradeBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.name
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(GradeItemClickListener(bean,adapter,helper,bean,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Same bind rules, applied to subjectsList with ResourceSubjectClickListener, which is the
     * filter that fills mychannelId's matching list.
     */
    internal val  subjectAdapter by lazy {
        object :
            BaseQuickAdapter<SubjectBean, BaseViewHolder>(
                R.layout.item_user_setting, subjectsList
            ) {
            override fun convert(helper: BaseViewHolder, bean: SubjectBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.name
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(ResourceSubjectClickListener(bean, adapter,helper,bean,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows softTypeName rather than name, and its listener gets the bean once where the stage,
     * grade and subject listeners get it twice.
     */
    internal val  typeAdapter by lazy {
        object :
            BaseQuickAdapter<SofttypeBean, BaseViewHolder>(
                R.layout.item_user_setting, softtypesList
            ) {
            override fun convert(helper: BaseViewHolder, bean: SofttypeBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.softTypeName
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(ResourceSoftTypeClickListener(bean,adapter,helper,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows softCateName; like the type grid, its listener gets the bean only once.
     */
    internal val  cateAdapter by lazy {
        object :
            BaseQuickAdapter<SoftcateBean, BaseViewHolder>(
                R.layout.item_user_setting, softcatesList
            ) {
            override fun convert(helper: BaseViewHolder, bean: SoftcateBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.softCateName
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(SoftcateClickListener(bean,adapter,helper,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Same bind rules, applied to softpricesList with PriceItemClickListener, which gets the bean
     * once.
     */
    internal val  priceAdapter by lazy {
        object :
            BaseQuickAdapter<SoftpriceBean, BaseViewHolder>(
                R.layout.item_user_setting, softpricesList
            ) {
            override fun convert(helper: BaseViewHolder, bean: SoftpriceBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.name
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(PriceItemClickListener(bean, adapter,helper,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Shows yearName, and unselected items get ResourceYearClickListener with the bean passed
     * twice.
     */
    internal val  yearAdapter by lazy {
        object :
            BaseQuickAdapter<YearBean, BaseViewHolder>(
                R.layout.item_user_setting, yearList
            ) {
            override fun convert(helper: BaseViewHolder, bean: YearBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.yearName
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(ResourceYearClickListener(bean,adapter,helper,bean,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
    /**
     * Same bind rules as stageAdapter, applied to provinceList; this adapter is bound to the area
     * grid in showPopupWindow.
     */
    internal val  provinceAdapter by lazy {
        object :
            BaseQuickAdapter<ProvinceBean, BaseViewHolder>(
                R.layout.item_user_setting, provinceList
            ) {
            override fun convert(helper: BaseViewHolder, bean: ProvinceBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.run {
                        item_content.text = bean.name
                        if (bean.selected) {
                            item_content.setBackgroundResource(R.drawable.shape_bg_f7931e)
                            item_content.setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            item_content.setBackgroundResource(R.drawable.shape_bg_user_setting)
                            item_content.setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(ProvinceItemClickListener(bean,adapter,helper,bean,this@ResourceListActivity))
                        }
                    }
                }
            }
        }
    }
}
