/*
 * Shows a paged list of exam paper sets filtered by stage, keyword, grade, paper type, province,
 * year, author and school, with a pop-up panel of filter chips. The companion's launch helpers put
 * string extras on an Intent. initData reads those extras, derives stageId from the cached user
 * setting and the extras, sets up the list and subscribes to the view models' LiveData.
 * refreshData resets to page 1, requests that page through loadPage and refetches the four filter
 * option lists. The chip adapters, observers and listeners all receive this activity, which
 * exposes the selected*Id fields, the option lists and pageIndex as public members, and
 * notifyScreenTextChange turns the selections into the summary line.
 */
package com.callalio.page.setresource

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.PaperListResult
import com.callalio.bean.PopWindowSelectBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.PopupHelper
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.CatalogViewModel
import com.callalio.viewmodel.MainDataViewModel

class PaperListActivity : BaseActivity() {
    /**
     * Sent as stageId in every list request and passed to the grade and paper type option
     * requests. initData may replace the cached value with departmentId or with 0.
     */
    private var stageId = 0    // 根据缓存数据获取
    /**
     * Created on the first showPopupWindow call and reused afterwards, so later calls only show or
     * dismiss it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Inflated once in initData. While this is null, the first-call branch of showPopupWindow does
     * nothing.
     */
    private var popupView: View? = null

    /**
     * 1-based page number. refreshData resets it to 1, and loadPage sends it as index.
     */
    var pageIndex = 1
    /**
     * Kept as a string because it goes straight into the request parameter map.
     */
    private val pageSize = "20"
    var keyword = ""
    /**
     * Each selected*Id uses -1 for no choice. notifyScreenTextChange treats only values above 0 as
     * an active filter, while loadPage copies any value of 0 or more into the matching request id.
     */
    var selectedGradeId = -1
    var selectedTypeId = -1
    var selectedProvinceId = -1
    var selectedYearId = -1
    /**
     * Option lists for the pop-up chips. The area adapter wraps provincesList directly, and
     * notifyScreenTextChange looks names up in these lists, so a selection shows no name until its
     * list holds a matching id.
     */
    val gradesList = mutableListOf<PopWindowSelectBean>()
    val papertypesList = mutableListOf<PopWindowSelectBean>()
    val provincesList = mutableListOf<PopWindowSelectBean>()
    val yearsList = mutableListOf<PopWindowSelectBean>()

    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    private val setResourceViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    /**
     * A selected chip is drawn orange with white text and has no click listener, so tapping it
     * again does nothing. An unselected chip gets grey styling and a listener that receives the
     * bean twice, plus the adapter and the holder.
     */
    private val gradeAdapter by lazy {
        object : PaperListGradeAdapter(this@PaperListActivity) {
            override fun convert(helper: BaseViewHolder, bean: PopWindowSelectBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.apply {
                        findViewById<TextView>(R.id.item_content).text = bean.name
                        if (bean.selected) {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_f7931e)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.white))
                            // The listener must be cleared explicitly because item views are
                            // recycled, and a view bound earlier as unselected would otherwise
                            // keep its old listener.
                            setOnClickListener(null)
                        } else {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_user_setting)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(GradeOptionClickListener(bean, adapter, helper, bean))
                        }
                    }
                }
            }

        }
    }

    /**
     * Same chip rendering as the grade adapter, for years; clicks on unselected chips go to
     * PaperYearClickListener.
     */
    private val yearAdapter by lazy {
        object : PaperYearAdapter(this@PaperListActivity) {
            override fun convert(helper: BaseViewHolder, bean: PopWindowSelectBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.apply {
                        findViewById<TextView>(R.id.item_content).text = bean.name
                        if (bean.selected) {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_f7931e)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_user_setting)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(PaperYearClickListener(bean, adapter, helper, bean))
                        }
                    }
                }
            }

        }
    }

    /**
     * Same chip rendering, for paper types; clicks on unselected chips go to
     * PaperTypeClickListener.
     */
    private val typeAdapter by lazy {
        object : PaperTypeAdapter(this@PaperListActivity) {
            override fun convert(helper: BaseViewHolder, bean: PopWindowSelectBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.apply {
                        findViewById<TextView>(R.id.item_content).text = bean.name
                        if (bean.selected) {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_f7931e)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_user_setting)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(PaperTypeClickListener(bean, adapter, helper, bean))
                        }
                    }
                }
            }

        }
    }

    /**
     * Unlike the other three, this is a plain BaseQuickAdapter over provincesList with the
     * item_user_setting layout, and its click listener also receives the activity.
     */
    private val areaAdapter by lazy {
        object : BaseQuickAdapter<PopWindowSelectBean,
                BaseViewHolder>(R.layout.item_user_setting, provincesList) {
            override fun convert(helper: BaseViewHolder, bean: PopWindowSelectBean?) {
                if (bean != null) {
                    val adapter = this
                    helper.itemView.apply {
                        findViewById<TextView>(R.id.item_content).text = bean.name
                        if (bean.selected) {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_f7931e)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.white))
                            setOnClickListener(null)
                        } else {
                            findViewById<TextView>(R.id.item_content)
                                    .setBackgroundResource(R.drawable.shape_bg_user_setting)
                            findViewById<TextView>(R.id.item_content)
                                    .setTextColor(mContext.resources.getColor(R.color.common33))

                            setOnClickListener(PaperAreaFilterClickListener(bean, adapter, helper, bean, this@PaperListActivity))
                        }
                    }
                }
            }

        }
    }

    /**
     * Lazy, so it is built from paperList on first use in initData even though paperList is
     * declared below.
     */
    val paperAdapter by lazy {
        PaperAdapter(paperList)
    }

    /**
     * The id fields that follow hold string values taken from the launching Intent, and empty
     * means not given. loadPage can overwrite areaId, paperTypeId and gradeId from the matching
     * selections.
     */
    var paperList = mutableListOf<PaperListResult>()
    var areaId = ""
    var paperTypeId = ""
    var gradeId = ""
    private var authorId = ""
    private var authorName = ""
    private var departmentId = ""
    private var schoolId = ""
    private var titleName = ""

    override fun getContentLayoutId(): Int {
        return R.layout.activity_paper_list
    }

    /**
     * Runs setup in a fixed order: status bar spacer, Intent extras, stageId, title, summary line,
     * then the list and the LiveData observers.
     */
    override fun initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val topSpaceView = findViewById<View>(R.id.search_top_space_view)
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            // Looks up the platform status_bar_height dimension by name. A result of 0 means it
            // was not found, and the spacer then gets height 0.
            val resourceId = topSpaceView.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (resourceId > 0) {
                topSpaceView.context.resources.getDimensionPixelSize(resourceId)
            } else 0

            topSpaceView.layoutParams = layoutParams
        }

        // Every extra falls back to an empty string, so later code tests for blank values rather
        // than null.
        keyword = intent.getStringExtra("keyword")?:""
        areaId = intent.getStringExtra("areaId")?:""
        paperTypeId = intent.getStringExtra("paperTypeId")?:""
        gradeId = intent.getStringExtra("gradeId")?:""
        authorId = intent.getStringExtra("authorId")?:""
        authorName = intent.getStringExtra("authorName")?:""
        departmentId = intent.getStringExtra("departmentId")?:""
        schoolId = intent.getStringExtra("schoolId")?:""
        titleName = intent.getStringExtra("titleName")?:""

        // 根据缓存中的值来传
        val userSetting = CacheUtils.getString("user_setting")
        // A missing or empty cache entry leaves currentSetting null and stageId at 0.
        val currentSetting = if (!TextUtils.isEmpty(userSetting)) {
            val type = object : TypeToken<UserSettingBean>() {}.type
            JsonUtil.fromJson<UserSettingBean>(userSetting!!, type)
        } else {
            null
        }
        if (currentSetting != null) {
            stageId = currentSetting.stageId
        }

        // departmentId 不为空时以其作为学段；否则带有其他条件且学段不为 2 时，学段置为 0
        if (departmentId.isNotBlank()) {
            // departmentId must be a decimal integer string here, otherwise toInt throws. Example:
            // departmentId "3" gives stageId 3 whatever the cache held.
            this.stageId = departmentId.toInt()
        } else if ((gradeId.isNotBlank() || authorId.isNotBlank() || schoolId.isNotBlank() || keyword.isNotBlank()) && stageId != 2) {
            // Example: a cached stage of 1 with authorId "12" becomes stage 0, while a cached
            // stage of 2 stays 2.
            this.stageId = 0
        }

        if (authorName.isNotBlank()) {
            // 如果 authorName 不为空，则采用 authorName
            findViewById<TextView>(R.id.tv_list_title).text = "套卷 · 来自${authorName}"
        } else if (titleName.isNotBlank()) {
            // 如果 titleName 不为空，则采用 titleName
            findViewById<TextView>(R.id.tv_list_title).text = titleName
        }

        // All selections are still -1 at this point, so this call always takes the no-filter
        // branch and shows the grey placeholder.
        notifyScreenTextChange()
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_paper_list_screen, null)
        // Shows the incoming keyword in the search box so it matches what the first request sends.
        findViewById<EditText>(R.id.search_search_box).setText(keyword)
        findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener(PaperBackClickListener(this))
        findViewById<RecyclerView>(R.id.paper_recycler).apply {
            layoutManager = WrapLinearLayoutManager(this@PaperListActivity).apply { orientation = LinearLayoutManager.VERTICAL }
        }
        findViewById<RecyclerView>(R.id.paper_recycler).addItemDecoration(HeaderSpacingDecoration(1))
        paperAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.paper_recycler))
        // The empty layout is attached only when the adapter has none yet.
        if (paperAdapter.emptyView == null)
            paperAdapter.setEmptyView(R.layout.layout_empty)
        // Responses reach these observer classes, each given this activity, and they are bound to
        // this activity's lifecycle. The request methods below return nothing themselves.
        commonViewModel.searchSuggestionList.observe(this, PaperListObserver2(this))
        setResourceViewModel.paperListResult.observe(this, PaperListObserver3(this))
        commonViewModel.gradeList.observe(this, PaperGradeObserver(this))
        commonViewModel.paperTypeList.observe(this, PaperTypeObserver(this))
        commonViewModel.provinceList.observe(this, ProvinceObserver2(this))
        commonViewModel.yearList.observe(this, YearObserver(this))
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Each listener receives this activity. PaperListLoadMoreListener is registered as the refresh
     * handler, and PaperListRefreshListener as the load-more handler.
     */
    override fun initListeners() {
        findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).setOnRefreshListener(PaperListLoadMoreListener(this))
        findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).setOnLoadMoreListener(PaperListRefreshListener(this))
        findViewById<AppCompatImageView>(R.id.screen_IV).setOnClickListener(PaperListReloadListener(this))
        findViewById<TextView>(R.id.screen_TV).setOnClickListener(PaperListRetryListener(this))
        // The search box's editor action, such as the keyboard search key, goes to
        // PaperListSearchActionListener.
        findViewById<EditText>(R.id.search_search_box).setOnEditorActionListener(PaperListSearchActionListener(this))
    }

    /**
     * Does a full reload. It resets paging, shows loading, asks for suggestions only when the
     * keyword is non-blank, requests page 1, then refetches grades, paper types, provinces and
     * years. Grades and paper types are fetched with the current stageId, so they follow any
     * change initData made.
     */
    fun refreshData() {
        pageIndex = 1
        showLoading()
        if (keyword.isNotBlank()) {
            commonViewModel.getSearchSuggestions(keyword)
        }
        loadPage()
        // 获取 筛选数据
        commonViewModel.getGrades(this.stageId, true)
        commonViewModel.getPaperTypes(this.stageId,true)
        commonViewModel.getProvinces(true, true)
        commonViewModel.getYearList(true)
    }

    /**
     * When any selection is above 0, marks the filter button orange and writes the found names as
     * "- A · B -". Otherwise it shows the grey placeholder and returns early.
     */
    fun notifyScreenTextChange() {
        if (selectedGradeId > 0 || selectedProvinceId > 0 || selectedTypeId > 0 || selectedYearId > 0) {
            findViewById<TextView>(R.id.screen_TV).setTextColor(resources.getColor(R.color.c_ff6b00))
            findViewById<AppCompatImageView>(R.id.screen_IV).setImageResource(R.drawable.shaixuan)
        } else {
            findViewById<TextView>(R.id.tv_screen_condition).text = "- 暂未设置任何筛选条件 -"
            findViewById<TextView>(R.id.tv_screen_condition).setTextColor(resources.getColor(R.color.common99))
            findViewById<TextView>(R.id.screen_TV).setTextColor(resources.getColor(R.color.c_bebebe))
            findViewById<AppCompatImageView>(R.id.screen_IV).setImageResource(R.drawable.shaixuan1)
            return
        }
        // Each found name is appended followed by " · ", in grade, type, province, year order. A
        // selection with no matching id in its list, or with a null name, is skipped.
        val stringBuilder = StringBuilder("- ")
        val list = mutableListOf<String>()
        if (selectedGradeId > 0) {
            gradesList.find {
                selectedGradeId == it.id
            }?.let {
                it.name?.let { name ->
                    list.add(name)
                    stringBuilder.append(name).append(" · ")
                }
            }
        }
        if (selectedTypeId > 0) {
            papertypesList.find {
                selectedTypeId == it.id
            }?.let {
                it.name?.let { name ->
                    list.add(name)
                    stringBuilder.append(name).append(" · ")
                }
            }
        }
        if (selectedProvinceId > 0) {
            provincesList.find {
                selectedProvinceId == it.id
            }?.let {
                it.name?.let { name ->
                    list.add(name)
                    stringBuilder.append(name).append(" · ")
                }
            }
        }
        if (selectedYearId > 0) {
            yearsList.find {
                selectedYearId == it.id
            }?.let {
                it.name?.let { name ->
                    list.add(name)
                    stringBuilder.append(name).append(" · ")
                }
            }
        }
        val condition = stringBuilder.toString()
        // Example: grade "高一" and type "月考" build "- 高一 · 月考 · ". Dropping the last three
        // characters and appending " -" gives "- 高一 · 月考 -". If no name was found the builder
        // stays "- " and the condition text keeps its previous value.
        if (condition != "- ") {
            stringBuilder.clear()
                    .append(condition.substring(0, condition.length - 3))
                    .append(" -")
            findViewById<TextView>(R.id.tv_screen_condition).text = stringBuilder
            findViewById<TextView>(R.id.tv_screen_condition).setTextColor(resources.getColor(R.color.c_ff6b00))
        }
    }

    // The base screen's first load is the full refresh above.
    override fun loadData() = refreshData()

    /**
     * Builds the request map for the current pageIndex and hands it to loadPaperList. The
     * resulting list arrives through the paperListResult observer.
     */
    fun loadPage() {
        // Both the refresh and load-more indicators are closed here, before the request is sent,
        // not when it completes.
        findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.paper_refresh_layout).finishRefresh()
        // A selection of 0 or more replaces the id passed in the Intent. The replaced value stays
        // in the field even if the selection later returns to -1.
        if (this.selectedProvinceId >= 0) {
            this.areaId = this.selectedProvinceId.toString()
        }

        if (this.selectedTypeId >= 0) {
            this.paperTypeId = this.selectedTypeId.toString()
        }

        if (this.selectedGradeId >= 0) {
            this.gradeId = this.selectedGradeId.toString()
        }


        val loadMoreParams = mutableMapOf<String, String>()
        loadMoreParams["index"] = pageIndex.toString()
        loadMoreParams["size"] = pageSize
        if (keyword.isNotBlank()) {
            loadMoreParams["keyword"] = keyword
        }
        // stageId is sent on every request, including when it is 0.
        loadMoreParams["stageId"] = stageId.toString()
        // Example: with areaId "" and selectedProvinceId -1, provinceIds is "0". Selecting
        // province 11 sets areaId to "11" above, and "11" is sent.
        if (areaId.isNotBlank()) {
            loadMoreParams["provinceIds"] = areaId
        } else if (selectedProvinceId == -1) {
            loadMoreParams["provinceIds"] = "0"
        } else {
            loadMoreParams["provinceIds"] = selectedProvinceId.toString()
        }
        if (paperTypeId.isNotBlank()) {
            loadMoreParams["paperTypeId"] = paperTypeId
        } else if (selectedTypeId == -1) {
            loadMoreParams["paperTypeId"] = "0"
        } else {
            loadMoreParams["paperTypeId"] = selectedTypeId.toString()
        }
        if (gradeId.isNotBlank()) {
            loadMoreParams["gradeIds"] = gradeId
        } else if (selectedGradeId == -1) {
            loadMoreParams["gradeIds"] = "0"
        } else {
            loadMoreParams["gradeIds"] = selectedGradeId.toString()
        }
        // Year has no Intent extra, so only the pop-up selection drives it, and -1 is sent as "0".
        if (selectedYearId == -1) {
            loadMoreParams["year"] = "0"
        } else {
            loadMoreParams["year"] = selectedYearId.toString()
        }
        // authorId and schoolId are sent only when the launching Intent supplied them; no
        // selection in this screen changes them.
        if (authorId.isNotBlank()) {
            loadMoreParams["authorId"] = authorId
        }
        if (schoolId.isNotBlank()) {
            loadMoreParams["schoolId"] = schoolId
        }
        setResourceViewModel.loadPaperList(loadMoreParams)
    }

    /**
     * Hides the keyboard first. On the first call it builds the panel: four-column chip grids, the
     * confirm button listener, and a popup anchored at pop_line through PopupHelper. Later calls
     * toggle the popup: a showing one is dismissed with pop_line made invisible, and a hidden one
     * is shown again as a drop-down from pop_line.
     */
    fun showPopupWindow() {
        hideSoftInput()
        if (popupWindow == null) {
            popupView?.let {
                it.findViewById<RecyclerView>(R.id.grade_recycler).apply {
                    layoutManager = GridLayoutManager(this@PaperListActivity, 4)
                }
                // bindToRecyclerView also installs the adapter on that RecyclerView, so no
                // separate setAdapter call is needed.
                gradeAdapter.bindToRecyclerView(it.findViewById(R.id.grade_recycler))
                it.findViewById<RecyclerView>(R.id.year_recycler).apply {
                    layoutManager = GridLayoutManager(this@PaperListActivity, 4)
                }
                yearAdapter.bindToRecyclerView(it.findViewById(R.id.year_recycler))
                it.findViewById<RecyclerView>(R.id.type_recycler).apply {
                    layoutManager = GridLayoutManager(this@PaperListActivity, 4)
                }
                typeAdapter.bindToRecyclerView(it.findViewById(R.id.type_recycler))
                it.findViewById<RecyclerView>(R.id.area_recycler).apply {
                    layoutManager = GridLayoutManager(this@PaperListActivity, 4)
                }
                areaAdapter.bindToRecyclerView(it.findViewById(R.id.area_recycler))
                it.findViewById<TextView>(R.id.sure).setOnClickListener(PaperListPopupConfirmListener(this@PaperListActivity))
                val pop_line = findViewById<View>(R.id.pop_line)
                popupWindow = PopupHelper.showPopup(this@PaperListActivity, it, pop_line)
                // The dismiss listener receives this activity and runs on every dismissal,
                // including the toggle below.
                popupWindow?.setOnDismissListener(PaperListPopupDismissListener(this@PaperListActivity))
            }
        } else {
            popupWindow?.let {
                if (it.isShowing) {
                    // pop_line is hidden before the popup is dismissed.
                    findViewById<View>(R.id.pop_line).visibility = View.INVISIBLE
                    it.dismiss()
                } else {
                    it.showAsDropDown(findViewById(R.id.pop_line))
                }
            }
        }
    }


    /**
     * Launch helpers. Each forwards only a fixed set of keys from params as string extras; other
     * keys are ignored.
     */
    companion object {
        /**
         * Starts from a fresh Intent, and the keyword key is not forwarded by this path.
         */
        fun startWithParams(context: Context, params:Map<String, String>) {
            val intent = Intent()
            startWithIntent(context, intent, params)
        }

        /**
         * Takes a caller-built Intent, so extras or flags already on it, such as a keyword, are
         * kept. The target class is set here, and only the eight listed keys are copied from
         * params.
         */
        fun startWithIntent(context: Context, intent: Intent, params:Map<String, String>) {
            intent.setClass(context, PaperListActivity::class.java)
            // Each put is guarded by containsKey, so an absent key leaves the extra unset and
            // initData reads it as empty.
            if (params.containsKey("areaId")) {
                intent.putExtra("areaId", params["areaId"])
            }
            if (params.containsKey("paperTypeId")) {
                intent.putExtra("paperTypeId", params["paperTypeId"])
            }
            if (params.containsKey("gradeId")) {
                intent.putExtra("gradeId", params["gradeId"])
            }
            if (params.containsKey("authorId")) {
                intent.putExtra("authorId", params["authorId"])
            }
            if (params.containsKey("authorName")) {
                intent.putExtra("authorName", params["authorName"])
            }
            if (params.containsKey("departmentId")) {
                intent.putExtra("departmentId", params["departmentId"])
            }
            if (params.containsKey("schoolId")) {
                intent.putExtra("schoolId", params["schoolId"])
            }
            if (params.containsKey("titleName")) {
                intent.putExtra("titleName", params["titleName"])
            }
            context.startActivity(intent)
        }

        /**
         * 从关键字跳转
         */
        fun startWithKeyword(context: Context, keyword: String) {
            // Only the keyword is set. With a non-blank keyword, initData resets stageId to 0
            // unless the cached stage is 2.
            val intent = Intent(context, PaperListActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }

        /**
         * 从关键字跳转
         */
        fun startWithKeywordAndParams(context: Context, keyword: String, params:Map<String, String>) {
            // Besides the keyword, only authorId, schoolId and authorName are copied. Area, type,
            // grade, department and title keys in params are ignored.
            val intent = Intent(context, PaperListActivity::class.java)
            intent.putExtra("keyword", keyword)
            if (params.containsKey("authorId")) {
                intent.putExtra("authorId", params["authorId"])
            }
            if (params.containsKey("schoolId")) {
                intent.putExtra("schoolId", params["schoolId"])
            }
            if (params.containsKey("authorName")) {
                intent.putExtra("authorName", params["authorName"])
            }
            context.startActivity(intent)
        }
    }
}
