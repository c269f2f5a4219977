/*
 * Drives a search screen with two modes: a keyword search of resources, and, for types 1, 2, 4 and
 * 5, a textbook catalog search with rows of subjects, departments and catalog nodes in a popup.
 * Every request goes through load(), which merges the link's filters, the catalog selection, the
 * resource-type values, the chosen filters, the keyword, the search mode and the page into one
 * map. Results come back on LiveData observers that replace the list on page 1 and append on later
 * pages. Many aliases and companion helpers expose this state to listener and observer classes in
 * the package, and those callers set pageIndex before a load runs.
 */
package com.callalio.page.resource

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.BaseActivity
import com.callalio.bean.CatalogBean
import com.callalio.bean.DepartmentBean
import com.callalio.bean.Document
import com.callalio.bean.FilterBean
import com.callalio.bean.ResourceBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectBean
import com.callalio.page.common.FilterDialogFragment
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.ResourceViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import kotlin.jvm.internal.Ref

/**
 * Resource search: by a keyword, or by the filters a link carries (stage, subject, resource type,
 * scenario, school, provider, ...). Results come a page of 20 at a time; a result opens its detail.
 */
class ResourceSearchActivity : BaseActivity() {

    companion object {
        /** Searches [keyword]; [type] is the search type the caller means (3: resources). */
        fun start(context: Context, keyword: String, type: Int) {
            // The two extras are read back in initData, where a missing keyword becomes empty.
            context.startActivity(Intent(context, ResourceSearchActivity::class.java).apply {
                putExtra("keyword", keyword)
                putExtra("type", type)
            })
        }

        /**
         * Searches with the filters in [intentMap]; [option] is the router's empty Intent (or null),
         * which gets this screen's class and the extras. A value of "null" means the filter is
         * absent.
         */
        fun start(context: Context, option: Intent?, intentMap: Map<String, String>, type: Int) {
            // Reusing the router's Intent keeps whatever it already carries; only the class and
            // these extras are set on it.
            val intent = option ?: Intent()
            intent.setClass(context, ResourceSearchActivity::class.java)
            // The map is copied into a HashMap because extras need a Serializable value;
            // searchParams reads it back under the same key.
            intent.putExtra("params", HashMap(intentMap))
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * These companion functions hand the activity's internal state to listener and observer
         * classes that are outside the class.
         */
        fun getSearchType(activity: ResourceSearchActivity): Int = activity.selectedType

        fun getCatalogList(activity: ResourceSearchActivity): MutableList<CatalogBean> = activity.catalogList

        fun getCatalogPosition(activity: ResourceSearchActivity): Int = activity.catalogIndex

        fun getCatalogTitle(activity: ResourceSearchActivity): String = activity.catalogHint

        fun getCatalogAdapter(activity: ResourceSearchActivity): DirectoryParentAdapter = activity.catalogAdapter

        /**
         * catalogIndex always takes the position, but a position outside the list leaves every
         * node unmarked and the hint unchanged; with three nodes and position 2, only the third
         * node is marked.
         */
        fun selectCatalog(activity: ResourceSearchActivity, list: List<CatalogBean>, position: Int) {
            activity.catalogIndex = position
            list.forEachIndexed { i, catalog -> catalog.isSelected = i == position }
            list.getOrNull(position)?.let { activity.catalogHint = it.name }
        }

        fun getSearchParams(activity: ResourceSearchActivity): Map<String, String> = activity.searchParams

        fun getSelectedFilterMap(activity: ResourceSearchActivity): MutableMap<String, FilterBean> = activity.filterMap

        /** Searches again with the filters chosen. */
        fun updateFilter(activity: ResourceSearchActivity) {
            // Goes through requestList, so the filtered search restarts from page 1 and its
            // results replace the list.
            activity.requestList()
        }
    }

    internal val viewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    /** The link's filters, without the absent ones. */
    internal val searchParams: Map<String, String> by lazy {
        // The cast from the Serializable extra to a generic map is unchecked; an absent or
        // differently typed extra gives an empty map.
        @Suppress("UNCHECKED_CAST")
        val map = intent.getSerializableExtra("params") as? HashMap<String, String> ?: HashMap()
        // Empty values and the literal "null" are dropped, so {subjectId=3, gradeId=null} becomes
        // {subjectId=3}; the lazy block runs once, on first access.
        map.filterValues { it.isNotEmpty() && it != "null" }
    }

    internal var keyword: String = ""
    /**
     * Pages are counted from 1; page 1 is the one whose results replace the list instead of being
     * appended.
     */
    internal var pageIndex = 1
    /**
     * Also the threshold for showing the load-more button: a page with fewer than 20 results is
     * taken as the last.
     */
    internal val pageSize = 20
    /** Resources of the search, or documents of a catalog search (SearchDocumentsObserver). */
    internal val documentList: MutableList<Any> = mutableListOf()

    /** The results; a tap opens the document's detail. The suggested keywords are marked. */
    class DocumentAdapter(data: MutableList<Any>) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_recommend_resource, data) {
        // While empty, titles are shown with no highlighting.
        private var keywords: List<String> = emptyList()

        // Every row is rebound, because the marks are applied in convert.
        fun setKeywords(words: List<String>) {
            keywords = words
            notifyDataSetChanged()
        }

        override fun convert(helper: BaseViewHolder, item: Any?) {
            // Both result types are reduced to title, id and stage; any other item type is skipped
            // without binding.
            val (title, id, stageId) = when (item) {
                is ResourceBean -> Triple(item.softName, item.softId, item.stageId)
                is Document -> Triple(item.title, item.documentId, item.stageId)
                else -> return
            }
            val text = android.text.SpannableString(title)
            for (word in keywords) {
                // An empty word is skipped because indexOf with an empty word finds a match at the
                // start position every time and the loop would never move on.
                if (word.isEmpty()) continue
                // Every occurrence is marked without overlaps: the next search starts at the end
                // of the last match, so "ab" in "abab" marks 0–2 and 2–4.
                var from = title.indexOf(word)
                while (from >= 0) {
                    text.setSpan(android.text.style.ForegroundColorSpan(Color.parseColor("#FF6B00")),
                        from, from + word.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    from = title.indexOf(word, from + word.length)
                }
            }
            helper.itemView.findViewById<TextView>(R.id.item_recommend_title).text = text
            // The id and stage captured for this row at bind time are the ones the click opens.
            helper.itemView.setOnClickListener { ResourceActivity.start(it.context, id, stageId) }
        }
    }

    /**
     * Shares documentList, so observers change the list and then notify this adapter.
     */
    internal val documentAdapter by lazy { DocumentAdapter(documentList) }

    // The synchronised (textbook catalog) search: the selected subject, department, catalog node,
    // filters and popups. Its helpers in this package read and change this state.

    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /** The filter dialog's data source. */
    internal val filterType: MainDataViewModel get() = commonViewModel

    /**
     * Created once, on first use; its added state decides whether reloadFilters and
     * resetFilterView touch it.
     */
    internal val filterDialog: FilterDialogFragment by lazy { FilterDialogFragment.newDocumentInstance() }
    internal val filterFragment: FilterDialogFragment get() = filterDialog

    /** The filters chosen, by request parameter name. */
    internal var filterMap: MutableMap<String, FilterBean> = mutableMapOf()
    /**
     * A getter, so it always returns the current filterMap, even after filterMap is replaced.
     */
    internal val map: MutableMap<String, FilterBean> get() = filterMap

    /** The search type (1 chapters, 2 knowledge points, 3 resources, 4/5 exam or school scenarios). */
    internal var selectedType: Int = 0
    /**
     * This alias and the two below all return selectedType.
     */
    internal val stageType: Int get() = selectedType
    internal val flavorSelection: Int get() = selectedType
    internal fun getResourceType(): Int = selectedType

    /**
     * Ids parsed from the link in initTextbookSearch; 0 means absent or not a number.
     */
    internal var subjectId = 0
    internal var gradeId = 0
    internal var stageId = 0
    internal var departmentId = 0
    internal var assemblyId = 0
    internal var gradeCode: String = ""
    internal var stageCode: String = ""
    internal var gradeIdCache: String = ""
    internal var departmentIdCache: String = ""

    internal val subjectList: MutableList<SubjectBean> = mutableListOf()
    internal var selectedSubjectId = 0
    internal var selectedSubjectPosition = 0
    internal val departments: MutableList<DepartmentBean> = mutableListOf()
    internal var selectedDepartmentPosition = 0

    /** The subject last chosen (its id as text). */
    class SubjectStore {
        var currentCode: String = ""
    }

    internal val subjectStore = SubjectStore()

    /** The catalog tree: its level (1 chapters, 2 points, 4/5 scenarios) and the chosen nodes. */
    internal val catalogList: MutableList<CatalogBean> = mutableListOf()
    /**
     * Set equal to selectedType in initData; ContentsPopup.reset uses it to pick which chosen id
     * to look for.
     */
    internal var level = 1
    internal var catalogIndex = 0
    internal var catalogHint: String = ""
    internal var selectedCatalogId = 0
    internal var selectedPeriodId = 0
    internal var selectedPosition = 0
    internal var selectedIndex = 0
    internal var lastPosition = 0
    internal var chapterId = 0
    internal var chapterName: String = ""
    internal var pointId = 0
    internal var pointName: String = ""
    internal var scenarioId = 0
    internal var scenarioName: String = ""
    internal var offset = 0
    internal val selectedItems: MutableList<Any> = mutableListOf()

    /** The request values of the selection, as the search sends them. */
    inner class SearchSelection {
        // String request values; an inner class, so loadChapters can read selectedType and
        // commonViewModel of the activity.
        internal var chapterId: String = ""
        var pointId: String = ""
        var scenarioId: String = ""
        private var subject: String = ""
        private var department: String = ""

        fun setSubjectId(id: String) {
            subject = id
        }

        fun setDepartmentId(id: String) {
            department = id
        }

        fun getDepartmentId(): String = department

        fun setChapterId(id: String) {
            chapterId = id
        }

        /** Loads the catalog of the chosen subject and department (type 2: its knowledge points). */
        fun loadChapters() {
            val params = mapOf("subjectId" to subject, "departmentId" to department)
            // Type 2 goes through getCatalogListAlt, whose list is observed by CatalogObserver2;
            // every other type goes through getCatalogList and CatalogObserver.
            if (selectedType == 2) commonViewModel.getCatalogListAlt(params) else commonViewModel.getCatalogList(params)
        }

        // Empty and "0" values are left out; since initTextbookSearch stores absent ids as "0", a
        // subject "3" with department "0" sends only subjectId=3.
        fun params(): Map<String, String> = mapOf(
            "subjectId" to subject, "departmentId" to department,
            "chapterId" to chapterId, "pointId" to pointId, "scenarioId" to scenarioId
        ).filterValues { it.isNotEmpty() && it != "0" }
    }

    internal val searchViewModel = SearchSelection()

    /** The request values of the resource-type filter (resourceTypeId, scenarioId). */
    class ResourceBindParams {
        // Each setter replaces its key, so only the last scenario and resource type chosen are
        // sent; resetFilterView empties the map.
        val params: MutableMap<String, String> = mutableMapOf()

        fun setScenarioId(id: String) {
            params["scenarioId"] = id
        }

        fun setResourceTypeId(id: String) {
            params["resourceTypeId"] = id
        }

        fun clearParams() {
            params.clear()
        }
    }

    internal val resourceBindAdapter = ResourceBindParams()

    /** One row of options (subjects, departments, catalog nodes): its name, marked when selected. */
    abstract class OptionAdapter<T>(val activity: ResourceSearchActivity, data: MutableList<T>) :
        BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_resource_search_option, data) {
        abstract fun name(item: T): String
        abstract fun selected(item: T): Boolean
        abstract fun listener(helper: BaseViewHolder, item: T): View.OnClickListener

        // Null items are skipped; a selected option is drawn in orange, the others in dark grey.
        override fun convert(helper: BaseViewHolder, item: T?) {
            item ?: return
            val label = helper.itemView.findViewById<TextView>(R.id.resource_search_option_name)
            label.text = name(item)
            label.setTextColor(if (selected(item)) Color.parseColor("#FF6B00") else Color.parseColor("#333333"))
            helper.itemView.setOnClickListener(listener(helper, item))
        }
    }

    class HorizontalSubjectAdapter(activity: ResourceSearchActivity, data: MutableList<SubjectBean>) :
        OptionAdapter<SubjectBean>(activity, data) {
        override fun name(item: SubjectBean) = item.name
        override fun selected(item: SubjectBean) = item.isSelected
        /**
         * Each subclass supplies its own click listener per row, bound at convert time.
         */
        override fun listener(helper: BaseViewHolder, item: SubjectBean): View.OnClickListener =
            SubjectItemClickListener(item, this, helper, item)
    }

    class HorizontalDepartmentAdapter(activity: ResourceSearchActivity, data: MutableList<DepartmentBean>) :
        OptionAdapter<DepartmentBean>(activity, data) {
        override fun name(item: DepartmentBean) = item.name
        override fun selected(item: DepartmentBean) = item.isSelected
        override fun listener(helper: BaseViewHolder, item: DepartmentBean): View.OnClickListener =
            DepartmentItemClickListener(item, this, helper, item)
    }

    /** The catalog's first level. */
    class DirectoryParentAdapter(activity: ResourceSearchActivity, data: MutableList<CatalogBean>) :
        OptionAdapter<CatalogBean>(activity, data) {
        override fun name(item: CatalogBean) = item.name
        override fun selected(item: CatalogBean) = item.isSelected
        /**
         * The listener is chosen from the selection at bind time, so the adapter has to be
         * notified after a selection change for a tap on the marked node to get the dismiss
         * listener.
         */
        override fun listener(helper: BaseViewHolder, item: CatalogBean): View.OnClickListener =
            if (item.isSelected) DirectoryParentDismissListener(item, this, helper, item)
            else DirectoryParentClickListener(item, this, helper, item)
    }

    /** The children of the chosen catalog node. */
    class DirectoryChildtAdapter(activity: ResourceSearchActivity, data: MutableList<CatalogBean>) :
        OptionAdapter<CatalogBean>(activity, data) {
        override fun name(item: CatalogBean) = item.name
        override fun selected(item: CatalogBean) = item.isSelected
        override fun listener(helper: BaseViewHolder, item: CatalogBean): View.OnClickListener =
            if (item.isSelected) ResourcePopupDismissListener(item, this, helper, item)
            else DirectoryChildClickListener(item, this, helper, item)
    }

    /**
     * The adapters wrap the activity's lists directly, so callers change a list and then notify
     * its adapter.
     */
    internal val subjectAdapter by lazy { HorizontalSubjectAdapter(this, subjectList) }
    internal val departmentAdapter by lazy { HorizontalDepartmentAdapter(this, departments) }
    internal val catalogAdapter by lazy { DirectoryParentAdapter(this, catalogList) }
    internal val childList: MutableList<CatalogBean> = mutableListOf()
    internal val childAdapter by lazy { DirectoryChildtAdapter(this, childList) }

    /** Marks the catalog node [selectedId] (and fills the children of the one marked). */
    internal fun bindCatalog(list: List<CatalogBean>, selectedId: Int) {
        // The children are rebuilt from scratch: no match leaves the child list empty, a node with
        // null children adds nothing, and several matching nodes would add all their children.
        childList.clear()
        for (catalog in list) {
            catalog.isSelected = catalog.id == selectedId
            if (catalog.isSelected) childList.addAll(catalog.children ?: emptyList())
        }
        // Only the child list is notified here; the parent list's marks change too, so callers
        // notify catalogAdapter themselves, as ContentsPopup.reset does.
        childAdapter.notifyDataSetChanged()
    }

    // Popups of the catalog, the grade, the department and the version rows, and the mode menu.
    @get:JvmName("popupWindowOrNull")
    internal var popupWindow: PopupWindow? = null
    internal var popupWindow1: PopupWindow? = null
    internal var popupWindow2: PopupWindow? = null
    internal var mPopWindow: PopupWindow? = null
    internal var gradePopupWindow: PopupWindow? = null
    internal var departmentPopupWindow: PopupWindow? = null
    internal var versionPopupWindow: PopupWindow? = null
    internal var popView: View? = null
    private var popupAnchor: View? = null
    private var searchMode = 0

    /**
     * Built on first use from popView, filling the screen, and kept in both popupWindow and
     * mPopWindow so both name the same window; popView is inflated in initTextbookSearch and has
     * to exist before this first call.
     */
    internal fun getPopupWindow(): PopupWindow = popupWindow ?: PopupWindow(popView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).also {
        popupWindow = it
        mPopWindow = it
    }

    internal fun getPopupView(): View? = popView

    /** The catalog popup's state: back at its first level, the chosen node (or its parent) marked with its children. */
    inner class ContentsPopup {
        /**
         * The popup's positions go back to 0; the chosen id comes from the level: 1 chapter, 2
         * point, anything else scenario.
         */
        fun reset() {
            selectedPosition = 0
            selectedIndex = 0
            lastPosition = 0
            val chosen = when (level) { 1 -> chapterId; 2 -> pointId; else -> scenarioId }
            // Finds the top node that is the chosen one or holds it as a child; with level 2,
            // pointId 15 and node 7 holding child 15, node 7 is marked with its children. A chosen
            // id of 0 matches nothing, and the child list then stays as it was.
            catalogList.firstOrNull { c -> chosen != 0 && (c.id == chosen || c.children?.any { it.id == chosen } == true) }
                ?.let { bindCatalog(catalogList, it.id) }
            catalogAdapter.notifyDataSetChanged()
        }
    }

    internal val contentsPopup = ContentsPopup()

    /** The catalog's level follows the search type ([selectedType]). */
    internal fun selectTab(index: Int, anchor: View) {
        // Only the anchor is kept; the catalog's level itself comes from selectedType.
        popupAnchor = anchor
    }

    internal fun showPopupWindow() {
        // Without an anchor nothing is shown; the finishing and showing checks keep the popup from
        // being shown on a closing screen or shown twice.
        val anchor = popupAnchor ?: return
        val popup = getPopupWindow()
        if (!isFinishing && !popup.isShowing) popup.showAsDropDown(anchor)
    }

    /** The search mode chosen in the mode menu (2 scope, 4 mode, 5 sort); the next search uses it. */
    internal fun selectMode(mode: Int, anchor: View?) {
        // A non-zero mode is sent as searchMode by load on every later request.
        searchMode = mode
        popupAnchor = anchor
    }

    internal fun updateLabel() {
        // The anchor is marked while a mode is chosen; the search then restarts from page 1.
        popupAnchor?.isSelected = searchMode != 0
        pageIndex = 1
        doSearch()
    }

    internal fun updateCatalog() {
        searchViewModel.loadChapters()
    }

    internal fun reloadFilters() {
        // The filter options are only reloaded while the dialog is attached.
        if (filterDialog.isAdded) filterDialog.loadFilterData(this, filterType)
    }

    internal fun resetFilterView() {
        // Both the chosen filters and the resource-type values are cleared, so the next load sends
        // neither; the dialog's view is reset only when it is attached.
        filterMap.clear()
        resourceBindAdapter.clearParams()
        if (filterDialog.isAdded) filterDialog.resetView()
    }

    /** The filter label shows whether any filter is chosen. */
    internal fun notifyScreenChange() {
        // The label may be absent from the layout, hence the safe call.
        findViewById<View>(R.id.screen_string)?.isSelected = filterMap.isNotEmpty()
    }

    internal var pageNumber: Int
        get() = pageIndex
        set(value) {
            pageIndex = value
        }

    internal var searchWord: String
        get() = keyword
        set(value) {
            keyword = value
        }

    /** The next page of the current search. */
    internal fun search() = load()

    /** A new search from the first page. */
    internal fun requestList() {
        // Page 1 makes the result observer replace the list instead of appending.
        pageIndex = 1
        load()
    }

    /**
     * This alias and the five below all restart the search from page 1.
     */
    fun doSearch() = requestList()

    internal fun loadSearchResults() = requestList()
    internal fun loadSearchResult() = requestList()
    internal fun reloadResults() = requestList()
    internal fun refreshList() = requestList()
    internal fun startSearch() = requestList()

    /** Searches the text of the search box. */
    internal fun performSearch() {
        keyword = findViewById<EditText>(R.id.search_result_search_box).text.toString().trim()
        requestList()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_resource_search

    /** Types 1, 2, 4 and 5 search a textbook's catalog (documents) and show its rows. */
    private val isTextbookSearch get() = selectedType in listOf(1, 2, 4, 5)

    override fun initData() {
        // A missing type is 0, which is not a textbook type, so the screen runs a plain resource
        // search.
        selectedType = intent.getIntExtra("type", 0)
        level = selectedType
        keyword = intent.getStringExtra("keyword") ?: ""
        findViewById<EditText>(R.id.search_result_search_box).setText(keyword)
        findViewById<RecyclerView>(R.id.resource_search_list).apply {
            layoutManager = LinearLayoutManager(this@ResourceSearchActivity)
            adapter = documentAdapter
        }
        // Only plain searches are shown through this observer; a failed response is ignored, and
        // pageIndex is read when the result arrives, not when it was requested.
        viewModel.getSearchResourceLiveData.observe(this, Observer { bean ->
            if (!bean.isSuccess) return@Observer
            val result = bean.data?.result ?: emptyList()
            // Page 1 replaces the list, any later page is appended.
            if (pageIndex == 1) documentList.clear()
            documentList.addAll(result)
            documentAdapter.notifyDataSetChanged()
            // A full page may have a next one.
            findViewById<View>(R.id.resource_search_more).visibility =
                if (result.size >= pageSize) View.VISIBLE else View.GONE
        })
        if (isTextbookSearch) initTextbookSearch()
    }

    /** The link's subject, stage and grade; the subject, stage and catalog rows and their lists. */
    private fun initTextbookSearch() {
        // A missing or non-numeric id becomes 0, which SearchSelection.params later leaves out.
        subjectId = searchParams["subjectId"]?.toIntOrNull() ?: 0
        stageId = searchParams["stageId"]?.toIntOrNull() ?: 0
        departmentId = searchParams["departmentId"]?.toIntOrNull() ?: 0
        gradeId = searchParams["gradeId"]?.toIntOrNull() ?: 0
        selectedSubjectId = subjectId
        subjectStore.currentCode = subjectId.toString()
        searchViewModel.setSubjectId(subjectId.toString())
        searchViewModel.setDepartmentId(departmentId.toString())
        findViewById<View>(R.id.resource_search_app_bar).visibility = View.VISIBLE
        // The subject and department rows are laid out horizontally.
        for ((id, rowAdapter) in listOf(R.id.horizontal_subject_recycler to subjectAdapter, R.id.department_recycler to departmentAdapter)) {
            findViewById<RecyclerView>(id).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(id).adapter = rowAdapter
        }
        // popView has to be inflated here, before getPopupWindow first builds the popup from it;
        // the window itself is sized to fill the screen.
        popView = layoutInflater.inflate(R.layout.popup_content_directory, null).apply {
            for ((id, list) in listOf(R.id.pop_contents_recycler to catalogAdapter, R.id.pop_contents_child_recycler to childAdapter)) {
                findViewById<RecyclerView>(id).layoutManager = LinearLayoutManager(this@ResourceSearchActivity)
                findViewById<RecyclerView>(id).adapter = list
            }
        }
        commonViewModel.subjectList.observe(this, SubjectListObserver(this))
        commonViewModel.departmentList.observe(this, DepartmentListObserver(this))
        commonViewModel.catalogList.observe(this, CatalogObserver(this))
        commonViewModel.filterListByParams.observe(this, FilterObserver(this))
        // the Gson lists these carry are mutable
        @Suppress("UNCHECKED_CAST")
        commonViewModel.catalogListAlt.observe(this, CatalogObserver2(this) as Observer<RetrofitBaseBean<List<CatalogBean>>>)
        @Suppress("UNCHECKED_CAST")
        commonViewModel.filterListByParams.observe(this, FilterObserver2(this) as Observer<RetrofitBaseBean<List<FilterBean>>>)
        viewModel.getDocumentListLiveData.observe(this, SearchDocumentsObserver(this))
    }

    override fun initListeners() {
        findViewById<View>(R.id.screen_string).setOnClickListener(SearchFilterClickListener(this))
        filterDialog.setFilterItemClickListener(SearchFilterListener(this))
        filterDialog.setFilterConfirmListener(SearchResetListener2(this))
        filterDialog.setFilterResetListener(SearchResetListener(this))
        findViewById<EditText>(R.id.search_result_search_box).let {
            it.setOnEditorActionListener(SearchEditorActionListener(this))
            it.addTextChangedListener(SearchTextWatcher(this))
            it.onFocusChangeListener = SearchFocusChangeListener(this)
        }
        findViewById<View>(R.id.search_result_clear).setOnClickListener(SearchClearClickListener(this))
        findViewById<View>(R.id.search_result_close).setOnClickListener(SearchCloseClickListener(this))
        // The box text is trimmed, and the search restarts from page 1.
        findViewById<View>(R.id.resource_search_button).setOnClickListener {
            keyword = findViewById<EditText>(R.id.search_result_search_box).text.toString().trim()
            pageIndex = 1
            doSearch()
        }
        findViewById<View>(R.id.resource_search_more).setOnClickListener {
            // The page moves on before search(), so the next page is requested and its results
            // appended.
            pageIndex++
            search()
        }
        // Plain searches stop here; only textbook searches get the app bar, refresh, catalog, mode
        // and submit listeners.
        if (!isTextbookSearch) return
        findViewById<AppBarLayout>(R.id.resource_search_app_bar).addOnOffsetChangedListener(AppBarOffsetListener(this, Ref.ObjectRef()))
        findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).let {
            it.setOnRefreshListener(SearchRefreshListener(this))
            it.setOnLoadMoreListener(SearchLoadMoreListener(this))
        }
        findViewById<View>(R.id.catalog_LL).setOnClickListener(PopupShowClickListener(findViewById(R.id.catalog_LL), this))
        findViewById<View>(R.id.search_scope_TV).let { it.setOnClickListener(SearchScopeClickListener(it, this)) }
        findViewById<View>(R.id.search_mode_TV).let { it.setOnClickListener(SearchModeClickListener(it, this)) }
        findViewById<View>(R.id.search_sort_TV).let { it.setOnClickListener(SearchSortClickListener(it, this)) }
        findViewById<View>(R.id.resource_search_submit).setOnClickListener(SearchSubmitClickListener(this))
    }

    override fun loadData() {
        // Filter options are loaded for both kinds of search.
        filterDialog.loadFilterData(this, filterType)
        if (isTextbookSearch) {
            // A textbook search also loads its subject, department and catalog rows before the
            // first request.
            commonViewModel.getSubjects(stageId, false)
            commonViewModel.getDepartments(true, false)
            searchViewModel.loadChapters()
        }
        doSearch()
    }

    /** Requests the page [pageIndex] of the search: a textbook search's documents, else resources. */
    private fun load() {
        // A copy, so the lazy searchParams is never changed; each putAll overrides the keys before
        // it, so a link subjectId=3 and a selected subject "5" send 5.
        val params = HashMap(searchParams)
        params.putAll(searchViewModel.params())
        params.putAll(resourceBindAdapter.params)
        for ((name, filter) in filterMap) {
            // A filter whose id is empty or "0" is left out of the request.
            if (filter.id.isNotEmpty() && filter.id != "0") params[name] = filter.id
        }
        if (keyword.isNotEmpty()) params["keyword"] = keyword
        if (searchMode != 0) params["searchMode"] = searchMode.toString()
        // Page and size always go last and so override any same-named key from the link or the
        // filters.
        params["index"] = pageIndex.toString()
        params["size"] = pageSize.toString()
        // Textbook results arrive through SearchDocumentsObserver, plain ones through the
        // getSearchResourceLiveData observer set up in initData.
        if (isTextbookSearch) viewModel.loadDocumentList(params) else viewModel.searchResources(params)
    }
}
