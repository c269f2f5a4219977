/*
 * Runs a course search screen: it shows recent search history and hot keywords as wrapping tag
 * lists, and swaps them for a paged course result list once a search runs. A keyword from a tag
 * tap or the keyboard's search action goes through search, which records it in the app-wide
 * history and calls loadSearch. loadSearch asks CourseViewModel for one page, and the
 * filteredSearchResults observer appends that page and sets whether more can load. The history and
 * hot lists live on ZxxkApplication, so they outlast this screen. When the screen is opened with
 * preset keywords, touching the history list or the search container closes it.
 */
package com.soldatix.training.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.soldatix.client.R
import com.soldatix.training.bean.ChapterBean
import com.soldatix.training.bean.CourseBean
import com.soldatix.training.bean.TrainingVideoProgressBean
import com.soldatix.training.page.home.TrainingCourseVerticalAdapter
import app.training.viewmodel.CourseViewModel
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.PerSideSpacingDecoration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Screen state is shared across its views; pageIndex and currentKeyword must match the last
 * request so that refresh and load-more ask for the right page.
 */
class TrainingSearchActivity : BaseActivity() {


    /**
     * Set by loadSearch after each request; refresh and load-more reuse it to repeat or continue
     * the same query.
     */
    var currentKeyword = ""
    /**
     * Filled only by visitTree with leaf chapters; visitTree never clears it, so repeated walks
     * add to what is already there.
     */
    var allVideoList = ArrayList<ChapterBean>()

    /**
     * Read once from the launch intent; it is blank when start was called without keywords, and
     * that turns off every close-on-touch path.
     */
    val presetKeywords: String by lazy {
        intent.getStringExtra("presetKeywords") ?: ""
    }

    val commonViewModel: CourseViewModel by lazy {
        ViewModelProviders.of(this).get(CourseViewModel::class.java)
    }

    companion object {
        const val MAX_HISTORY_SIZE = 100

        /**
         * The extra is only put when a value is given, so presetKeywords then falls back to an
         * empty string.
         */
        fun start(context: Context, presetKeywords: String? = null) {
            val intent = Intent(context, TrainingSearchActivity::class.java)
            presetKeywords?.let {
                intent.putExtra("presetKeywords", it)
            }
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId() = R.layout.t_activity_search

    override fun initData() {
        findViewById<View>(R.id.t_search_top_space_view).run {
            // Gives the top spacer the status bar's height; on older versions the spacer keeps its
            // layout size and visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                visibility = View.VISIBLE
                val layoutParams: ViewGroup.LayoutParams = layoutParams
                // 状态栏高度
                val resources = context.resources
                // The status bar height is looked up by name in the platform's dimen resources,
                // and a height of 0 is used when it is not found.
                val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
                layoutParams.height =
                    if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
                this.layoutParams = layoutParams
            }
        }
        // Starts from the hot keywords cached in the application, so tags can show before
        // fetchHotTags returns.
        if (ZxxkApplication.hotKeywords.size > 0) {
            hotKeywordList.addAll(ZxxkApplication.hotKeywords)
        }
        renderKeywordArea()

        findViewById<RecyclerView>(R.id.t_hot_recycler).run {
            val flexboxLayoutManager = FlexboxLayoutManager(this@TrainingSearchActivity)
            //设置FlexDirection：主轴方向（横向，竖向）
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            //设置FlexWrap：表示超出一行时是否进行换行（单行、多行）
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            layoutManager = flexboxLayoutManager
            // Gives each tag a spacing of 6 on its sides.
            addItemDecoration(
                PerSideSpacingDecoration(
                    6
                )
            )
            adapter = hotAdapter

        }

        findViewById<RecyclerView>(R.id.t_history_recycler).run {
            val flexboxLayoutManager = FlexboxLayoutManager(this@TrainingSearchActivity)
            //设置FlexDirection：主轴方向（横向，竖向）
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            //设置FlexWrap：表示超出一行时是否进行换行（单行、多行）
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            layoutManager = flexboxLayoutManager
            addItemDecoration(
                PerSideSpacingDecoration(
                    6
                )
            )
            adapter = historyAdapter

        }
        findViewById<RecyclerView>(R.id.t_recycler_search_result).run {
            layoutManager = LinearLayoutManager(context)
            // setEmptyView with a layout id inflates against the bound RecyclerView, so binding
            // has to come first.
            searchResultAdapter.bindToRecyclerView(this)
            searchResultAdapter.setEmptyView(R.layout.layout_empty)
            // Adds a small top gap above the first result only.
            addItemDecoration(SearchResultItemDecoration(this))
        }

        findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).run {
            // Load-more stays off until a result page reports that more items exist.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page number is raised before the request, so loadSearch asks for the
                    // next page of currentKeyword.
                    pageIndex++
                    loadSearch(currentKeyword)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    pageIndex = 1
                    loadSearch(currentKeyword)
                }
            })
        }

        findViewById<AppCompatEditText>(R.id.t_search_box).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the box also hides the "no results" view, so an old empty state does
                // not stay on screen.
                if (s.isNullOrBlank()) {
                    findViewById<AppCompatImageView>(R.id.t_search_clear).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.t_search_result_empty).visibility =
                        View.GONE
                } else {
                    findViewById<AppCompatImageView>(R.id.t_search_clear).visibility =
                        View.VISIBLE
                }
            }

        })
        // A preset keyword only becomes the box's hint, not its text, so the user still has to
        // type or pick a keyword.
        if (presetKeywords.isNotBlank()) {
            findViewById<LinearLayout>(R.id.t_ll_hint).visibility = View.GONE
            findViewById<AppCompatEditText>(R.id.t_search_box).hint = presetKeywords
            findViewById<AppCompatEditText>(R.id.t_search_box).requestFocus()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onClickInvalidArea() {
        //隐藏键盘 & 点击其他区域，输入框失去焦点
        val onTouchListener = OnTouchListener { v: View, _: MotionEvent? ->
            //隐藏键盘
            val imm = getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // Returning false lets the touch still reach the list, so scrolling and tag taps keep
            // working.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            findViewById<AppCompatEditText>(R.id.t_search_box).clearFocus()
            false
        }
        // The next setOnTouchListener call replaces this listener, so the combined lambda below is
        // what runs.
        findViewById<RecyclerView>(R.id.t_history_recycler).setOnTouchListener(onTouchListener)
        val sli = SearchAreaTouchListener(this)
        findViewById<RecyclerView>(R.id.t_history_recycler).setOnTouchListener { v, event ->
            onTouchListener.onTouch(v, event)
            // The lambda returns this result, and SearchAreaTouchListener always returns false.
            sli.onTouch(v, event)
        }

        //点击非搜索历史区域，输入框失去焦点
        val searchHideKeyboardListener = SearchHideKeyboardListener(this)
        findViewById<LinearLayout>(R.id.t_search_container).setOnClickListener(
            searchHideKeyboardListener
        )

    }

    /**
     * Moves a repeated keyword to the end instead of storing it twice; for a new keyword with 100
     * entries already stored, the oldest at index 0 is dropped first, so the newest entry is
     * always last.
     */
    private fun saveKeyword(keyword: String) {
        synchronized(ZxxkApplication.searchHistory) {
            if (ZxxkApplication.searchHistory
                    .contains(keyword)
            ) {
                ZxxkApplication.searchHistory.remove(keyword)
            } else if (ZxxkApplication.searchHistory.size >= MAX_HISTORY_SIZE) {
                ZxxkApplication.searchHistory.removeAt(0)
            }
            ZxxkApplication.searchHistory.add(keyword)
        }
        // historyAdapter is backed by the same searchHistory list, so a notify is enough to show
        // the change.
        historyAdapter.notifyDataSetChanged()
        renderKeywordArea()

        // Writes the list as JSON off the main thread; it locks the same list, so the history
        // cannot change while it is being written.
        GlobalScope.launch {
            synchronized(ZxxkApplication.searchHistory) {
                val objStr = JsonUtil.toJson(
                    ZxxkApplication.searchHistory,
                    object : TypeToken<List<String>>() {

                    }.type
                )
                CacheUtils.putString(
                    "t_history_keywords_json",
                    objStr
                )
            }
        }
    }

    /**
     * Sets each section from its data, then sets the divider and the empty placeholder from the
     * visibility it just set; both checks depend on this order.
     */
    fun renderKeywordArea() {
        if (ZxxkApplication.searchHistory.isNotEmpty()
        ) {
            findViewById<LinearLayout>(R.id.t_history_container).run {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.t_history_container).run {
                visibility = View.GONE
            }
        }
        if (hotKeywordList.isNotEmpty()) {
            findViewById<RelativeLayout>(R.id.t_hot_container).run {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.t_hot_container).run {
                visibility = View.GONE
            }
        }
        // The divider only shows when both sections show.
        if (findViewById<LinearLayout>(R.id.t_history_container).isVisible
            && findViewById<RelativeLayout>(R.id.t_hot_container).isVisible
        ) {
            findViewById<View>(R.id.t_history_divider).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.t_history_divider).visibility = View.GONE
        }

        // When there is neither history nor hot keywords, the empty placeholder takes their place.
        if (findViewById<LinearLayout>(R.id.t_history_container).isGone && findViewById<RelativeLayout>(
                R.id.t_hot_container
            ).isGone
        ) {
            findViewById<LinearLayout>(R.id.t_search_empty_container).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.t_search_empty_container).visibility = View.GONE
        }
    }

    override fun initListeners() {
        commonViewModel.course.observe(this, CourseInfoObserver(this))
        commonViewModel.videoProgress.observe(this, VideoProgressObserver(this))
        commonViewModel.hotTags.observe(this, Observer { response ->
            response?.let {
                if (response.isSuccess) {
                    val tags = response.data?.data?.list
                    // An empty or missing tag list keeps the current hot keywords instead of
                    // wiping them.
                    if (!tags.isNullOrEmpty()) {
                        hotKeywordList.clear()
                        for (item in tags) {
                            item?.name?.let { hotKeywordList.add(it) }
                        }
                        hotAdapter.notifyDataSetChanged()
                    }
                    // Shares this list object with the application cache, so later changes here
                    // are also seen there.
                    ZxxkApplication.hotKeywords = hotKeywordList
                    renderKeywordArea()
                }
            }
        })
        commonViewModel.filteredSearchResults.observe(this, Observer { response ->
            response?.let {
                if (response.isSuccess) {
                    // Page 1 replaces the results, and later pages are appended.
                    if (pageIndex == 1) {
                        courseList.clear()
                    }
                    val courses = response.data?.data?.list
                    if (courses != null) {
                        courseList.addAll(courses)
                    }
                    searchResultAdapter.notifyDataSetChanged()
                    // the results take the place of the history and hot keywords
                    findViewById<LinearLayout>(R.id.t_search_result_container).visibility = View.VISIBLE
                    findViewById<ScrollView>(R.id.t_search_content).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.t_refresh_search_result).run {
                        finishRefresh()
                        finishLoadMore()
                        // Load-more is on only while fewer items are loaded than the reported
                        // total; with a total of 25 and pages of 10, it is on after pages 1 and 2
                        // (10, 20) and off after page 3 (25).
                        setEnableLoadMore(courseList.size < (response.data?.data?.total ?: 0))
                    }
                    // Checks only the page just received, so an empty later page also shows the
                    // empty view above the loaded items.
                    if (courses.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.t_search_result_empty).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.t_search_result_empty).visibility = View.GONE
                    }
                }
            }
        })

        findViewById<AppCompatImageView>(R.id.t_search_clear).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.t_search_box).text?.clear()
        }
        findViewById<AppCompatEditText>(R.id.t_search_box).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    findViewById<AppCompatImageView>(R.id.t_search_clear).visibility = View.GONE
                } else {
                    findViewById<AppCompatImageView>(R.id.t_search_clear).visibility =
                        View.VISIBLE
                }
            }
        })
        findViewById<AppCompatEditText>(R.id.t_search_box).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a search, and other actions are passed
                // on by returning false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // needClick is false here, so search rewrites the box with the keyword and
                    // moves the cursor to its end.
                    search(findViewById<AppCompatEditText>(R.id.t_search_box).text.toString(), false)
                    return true
                }
                return false
            }
        })
        findViewById<AppCompatImageView>(R.id.t_icon_back).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.t_search_delete).setOnClickListener {
            synchronized(ZxxkApplication.searchHistory) {
                // Clears the shared list under the same lock saveKeyword uses, then stores an
                // empty string in the cache in place of the JSON.
                ZxxkApplication.searchHistory.clear()
                historyAdapter.notifyDataSetChanged()
                renderKeywordArea()
                CacheUtils.putString(
                    "t_history_keywords_json",
                    ""
                )
            }
        }
        onClickInvalidArea()
    }

    override fun loadData() {
        // Asks for the first 11 hot tags, and the hotTags observer fills the list with them.
        commonViewModel.fetchHotTags(
            mapOf(
                "pageNum" to "1",
                "pageSize" to "11",
            )
        )
    }

    class SearchResultItemDecoration(private val recycler: RecyclerView) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val index = parent.getChildAdapterPosition(view)
            if (index == 0) {
                // The top gap is 6 density-independent pixels turned into pixels; at a density of
                // 3 this is 18 px.
                outRect.top = (6 * recycler.context.resources.displayMetrics.density).toInt()
            }
        }

    }

    /**
     * 当前页号
     */
    var pageIndex = 1

    /**
     * 热门搜索词
     */
    val hotKeywordList: MutableList<String> = mutableListOf()
    /**
     * Built during construction, so hotKeywordList must be declared above it, or it would get
     * null.
     */
    val hotAdapter = object :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.t_item_history_keywords,
            hotKeywordList
        ) {

        override fun convert(helper: BaseViewHolder, item: String?) {
            if (null == item) return
            helper.itemView.findViewById<TextView>(R.id.item_history_keyword).text = item
            // The first three positions (0, 1, 2) get the hot icon.
            helper.itemView.findViewById<AppCompatImageView>(R.id.t_icon_hot).visibility =
                if (helper.layoutPosition > 2) View.GONE else View.VISIBLE
            helper.itemView.setOnClickListener {
                // The first three hot tags search like history tags, leaving the box as it is
                // unless a preset keyword exists; the rest write their keyword into the box.
                if (helper.layoutPosition < 3) {
                    search(item, true)
                } else {
                    search(item, false)
                }
            }
        }
    }

    /**
     * 历史开始
     */
    val historyAdapter = object :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.t_item_history_keywords,
            ZxxkApplication.searchHistory
        ) {

        override fun convert(helper: BaseViewHolder, item: String?) {
            if (null == item) return
            helper.itemView.findViewById<TextView>(R.id.item_history_keyword).text = item
            helper.itemView.setOnClickListener {
                // needClick is true, so the search box is only rewritten when the screen was
                // opened with preset keywords.
                search(item, true)
            }
        }
    }

    /**
     * A blank keyword only hides the keyboard. Otherwise the keyword is saved to history, the box
     * text is synced when needed, and the search restarts at page 1.
     */
    fun search(keyword: String, needClick: Boolean) {
        hideSoftInput()
        if (keyword.isNotBlank()) {
            saveKeyword(keyword)
            if (!needClick || presetKeywords.isNotBlank()) {
                findViewById<AppCompatEditText>(R.id.t_search_box).setText(keyword)
                if (keyword.isNotEmpty()) {
                    findViewById<AppCompatEditText>(R.id.t_search_box).setSelection(keyword.length)
                    findViewById<AppCompatEditText>(R.id.t_search_box).clearFocus()
                }
            }
            // A new search always starts from the first page, so its results replace the old list.
            pageIndex = 1
            loadSearch(keyword)
        }
    }

    /**
     * Sends the query with the current pageIndex and a page size of 10, and the results come back
     * through the filteredSearchResults observer.
     */
    fun loadSearch(keyword: String) {
        commonViewModel.searchCoursesFiltered(
            mapOf(
                "pageNum" to pageIndex.toString(),
                "pageSize" to "10",
                "name" to keyword
            )
        )
        currentKeyword = keyword
    }

    /**
     * Lazy, so courseList, declared below, is already set when the adapter is first built.
     */
    val searchResultAdapter: TrainingCourseVerticalAdapter by lazy {
        TrainingCourseVerticalAdapter(courseList, true)
    }

    val courseList: ArrayList<CourseBean> = arrayListOf()

    var courseId: Long? = null

    var lastStudyId: Long? = null

    var videoPositionBean: TrainingVideoProgressBean? = null

    /**
     * Stores the id before the request, because the progress observer falls back to courseId
     * when the user has no progress in the course.
     */
    fun jumpToCourseDetail(courseId: Long) {
        this.courseId = courseId
        // courseId was set just above, so the request always carries this course's id.
        commonViewModel.fetchVideoProgress(this.courseId.toString())
    }

    /**
     * Checks only the given level without going into children, and returns the first chapter of
     * type 2 or 3, or null for an empty list or no match.
     */
    fun findFirstLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        for (file in list) {
            if (file.type == 2 || file.type == 3) {
                return file
            }
        }
        return null
    }

    /**
     * Like findFirstLeaf, but the chapter also needs trySeeStatus 1.
     */
    fun findFirstTryseeLeaf(list: ArrayList<ChapterBean>): ChapterBean? {
        for (file in list) {
            if ((file.type == 2 || file.type == 3) && file.trySeeStatus == 1) {
                return file
            }
        }
        return null
    }

    private class SearchAreaTouchListener(private val host: TrainingSearchActivity) :
        View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Acts only when the finger lifts, so a scroll that starts on the list does not close
            // the screen at its first touch.
            if (event?.action == MotionEvent.ACTION_UP) {
                if (host.presetKeywords.isNotBlank()) {
                    host.finish()
                }
            }
            return false
        }
    }

    private class SearchHideKeyboardListener(private val host: TrainingSearchActivity) :
        View.OnClickListener {
        /**
         * Closes the screen when it was opened with preset keywords, but still hides the keyboard
         * and clears focus after that.
         */
        override fun onClick(v: View?) {
            if (host.presetKeywords.isNotBlank()) {
                host.finish()
            }
            val imm = host.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
            host.findViewById<AppCompatEditText>(R.id.t_search_box).clearFocus()
        }
    }

    /**
     * Walks the tree depth first, calling visitor on each node before its children. Any node
     * without children whose type is not 1 is also added to allVideoList.
     */
    fun visitTree(node: ChapterBean, visitor: (ChapterBean) -> Unit) {
        visitor(node)
        if ((node.list.isNullOrEmpty()) && node.type != 1) {
            allVideoList.add(node)
        }
        (node.list)?.forEach { child ->
            visitTree(child, visitor)
        }
    }

}
