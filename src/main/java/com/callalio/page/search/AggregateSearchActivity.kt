/*
 * Hosts a two-tab search screen, an overall tab and a documents tab, both fed by the same keyword.
 * The start helpers put the keyword and an optional user, school or search type into the intent,
 * and initData reads them back, fills the search box and picks which fragment factories build the
 * two tabs. A search run through triggerSearch records the keyword in the shared history list,
 * persists that list in the background and passes the keyword to both tab fragments. The go-to
 * methods let the overall tab switch to the tab holding a kind of result.
 */
package com.callalio.page.search

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.TabPagerAdapter
import kotlinx.android.synthetic.main.activity_aggregate_search.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 聚合搜索搜索结果并列显示
 */
class AggregateSearchActivity : BaseActivity() {
    companion object {

        /**
         * Exposes the private search to code outside the class.
         */
        fun triggerSearch(activity: AggregateSearchActivity, keyword: String) {
            activity.search(keyword)
        }

        fun startSearch(context: Context, keyword: String) {
            val intent = Intent(context, AggregateSearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }

        fun startSearchByType(context: Context, keyword: String, searchType: Int) {
            val intent = Intent(context, AggregateSearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("search_type", searchType)
            context.startActivity(intent)
        }

        /**
         * The school's name travels under the same "userName" extra as a user's name; initData
         * reads it back into userName and passes it with schoolId to both fragments.
         */
        fun startSearchInSchool(
            context: Context,
            keyword: String,
            schoolId: Int,
            schoolName: String
        ) {
            val intent = Intent(context, AggregateSearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("schoolId", schoolId)
            intent.putExtra("userName", schoolName)
            context.startActivity(intent)
        }

        fun startSearchWithUser(
            context: Context,
            keyword: String,
            userId: Int,
            userName: String
        ) {
            val intent = Intent(context, AggregateSearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("userId", userId)
            intent.putExtra("userName", userName)
            context.startActivity(intent)
        }

        const val TYPE_COMPREHENSIVE = 1    // 搜索类型为综合
        const val TYPE_RESOURCE = 2 // 搜索类型为资料
    }

    private var userId = 0
    private var schoolId = 0
    /**
     * Titles are in the order the fragments are added in initData: overall first, documents
     * second.
     */
    private val titleList = arrayListOf("综合", "资料")
    /**
     * After initData this holds two fragments, a SearchSynthesisFragment at index 0 and a
     * SearchResourceFragment at index 1, which search and goToDocumentResult rely on.
     */
    private val fragmentList = mutableListOf<BaseFragment>()

    private var keyword: String = ""
    private var userName = ""

    /**
     * Read from the intent on first use only; a missing extra gives 0, which initData treats as no
     * search type.
     */
    private val searchTypeLazy by lazy {
        intent.getIntExtra("search_type", 0)
    }

    private fun saveKeyword(keyword: String) {
        // An existing copy is removed so the keyword moves to the end. Otherwise, at 100 entries
        // the oldest keyword is dropped.
        if (ZxxkApplication.searchHistory.contains(keyword)) {
            ZxxkApplication.searchHistory.remove(keyword)
        } else if (ZxxkApplication.searchHistory.size >= 100) {
            ZxxkApplication.searchHistory.removeAt(0)
        }
        ZxxkApplication.searchHistory.add(keyword)
        // The whole history list is written as JSON under "history_keywords_json" on a background
        // coroutine, serialized as the list stands when the coroutine runs.
        GlobalScope.launch {
            CacheUtils.putString(
                "history_keywords_json",
                JsonUtil.toJson(
                    ZxxkApplication.searchHistory,
                    object : TypeToken<List<String>>() {}.type
                )
            )
        }
    }

    private fun search(keyword: String) {
        // Blank keywords still reach both fragments but are never added to the history.
        if (keyword.isNotBlank()) {
            saveKeyword(keyword)
        }
        // The adapter is asked for the fragments at positions 0 and 1 and each is handed the new
        // keyword; a null adapter skips both calls, and the casts expect the overall fragment
        // first and the documents fragment second.
        this.keyword = keyword
        (search_view_pager.adapter?.instantiateItem(
            search_view_pager,
            0
        ) as SearchSynthesisFragment?)?.search(this@AggregateSearchActivity.keyword)
        (search_view_pager.adapter?.instantiateItem(
            search_view_pager,
            1
        ) as SearchResourceFragment?)?.search(this@AggregateSearchActivity.keyword)
    }

    private fun getSearchType() = searchTypeLazy

    override fun getContentLayoutId() = R.layout.activity_aggregate_search

    override fun initListeners() {
        search_result_cancel.setOnClickListener(ExitSearchClickListener(this))
        search_result_clear.setOnClickListener(ClearSearchResultClickListener(this))
        search_result_search_box.setOnEditorActionListener(SearchResultEditorActionListener(this))
        search_result_search_box.addTextChangedListener(SearchResultTextWatcher(this))
    }

    override fun initData() {
        // Missing string extras become empty strings and missing ints 0, so a keyword-only start
        // leaves both the user and the school filter off.
        keyword = intent.getStringExtra("keyword") ?: ""
        userId = intent.getIntExtra("userId", 0)
        schoolId = intent.getIntExtra("schoolId", 0)
        userName = intent.getStringExtra("userName") ?: ""

        // Size the top spacer to the status bar height
        val topSpaceView = search_result_top_space_view
        // When the platform has no status_bar_height dimen, getIdentifier returns 0 and the spacer
        // gets a height of 0.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        // A prefilled keyword puts the cursor at its end and shows the clear button; a blank
        // keyword leaves the box and button as laid out.
        if (keyword.isNotBlank()) {
            search_result_search_box.setText(keyword)
            search_result_search_box.setSelection(keyword.length)
            search_result_clear.visibility = View.VISIBLE
        }


        tab_layout.setupWithViewPager(search_view_pager)
        // Clearing first keeps the list at two fragments if initData runs again.
        if (fragmentList.isNotEmpty()) {
            fragmentList.clear()
        }
        // A user id takes priority over a school id, which takes priority over a search type; the
        // last argument of newInstanceWithUser is 1 for a user and 2 for a school. A search type
        // reaches only the overall tab, while the documents tab is built as in a plain search.
        if (userId > 0) {
            fragmentList.add(SearchSynthesisFragment.newInstanceWithUser(keyword, userId, userName, 1))
            fragmentList.add(SearchResourceFragment.newInstanceWithUser(keyword, userId, userName, 1))
        } else if (schoolId > 0) {
            fragmentList.add(SearchSynthesisFragment.newInstanceWithUser(keyword, schoolId, userName, 2))
            fragmentList.add(SearchResourceFragment.newInstanceWithUser(keyword, schoolId, userName, 2))
        } else if (getSearchType() > 0) {
            fragmentList.add(SearchSynthesisFragment.newInstanceWithType(keyword, getSearchType()))
            fragmentList.add(SearchResourceFragment.newInstance(keyword))
        } else {
            fragmentList.add(SearchSynthesisFragment.newInstance(keyword))
            fragmentList.add(SearchResourceFragment.newInstance(keyword))
        }
        search_view_pager.adapter =
            TabPagerAdapter(fragmentList, titleList, supportFragmentManager)
    }

    /**
     * Nothing is loaded here; each fragment receives the keyword when it is built in initData.
     */
    override fun loadData() {

    }

    /** A header tap in the overall tab: documents are shown in the 资料 tab. */
    fun goToDocumentResult() {
        search_view_pager.currentItem = 1
    }

    // This screen has tabs only for the overall results and documents: these kinds stay on the
    // overall tab.
    fun goToTitleResult() {}

    fun goToPaperResult() {}

    fun goToUserResult() {}

    fun goToSchoolResult() {}
}
