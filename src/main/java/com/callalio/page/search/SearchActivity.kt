/*
 * Runs a keyword search screen that shows hot keywords and past searches in two wrapping flex
 * lists and sends a chosen keyword on to the aggregate search screen. initData sizes the top
 * spacer, binds view-model observers and attaches both adapters, and loadData then asks the view
 * model for hot words and search keywords. The subject and stage ids for that request come from
 * cached user settings. search records the keyword in the history list held by ZxxkApplication and
 * lets each loaded SearchKeyword try to handle it first. Only if none does is the result screen
 * opened.
 */
package com.callalio.page.search

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.SearchKeyword
import com.callalio.bean.UserSettingBean
import com.callalio.page.infopage.RoutePath
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.PerSideSpacingDecoration
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity() {
    companion object {
        const val REQUEST_CODE = 100
        const val EXTRA_KEYWORD = "keyword"

        /** The route [RoutePath.SearchPath.SEARCH] to this screen (group "search"). */
        val route = IRouteGroup {
            // Maps the search path to this activity inside the group map that the router passes
            // in.
            it[RoutePath.SearchPath.SEARCH] = RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, RoutePath.SearchPath.SEARCH, "search", -1, Int.MIN_VALUE)
        }

        /**
         * The extra is left out when keyword is null, so keyword below falls back to an empty
         * string.
         */
        fun start(c: Context, keyword: String?) {
            val intent = Intent(c, SearchActivity::class.java)
            if (keyword != null) {
                intent.putExtra(EXTRA_KEYWORD, keyword)
            }
            c.startActivity(intent)
        }
    }


    /**
     * This same list instance is the hot adapter's data, so changes to it appear once the adapter
     * is notified.
     */
    internal val hotKeywordList = mutableListOf<String>()
    internal val hotAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_hot_keywords, hotKeywordList
    ) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let {
                with(helper.itemView.findViewById<TextView>(R.id.item_hot_keyword)) {
                    text = it
                    // Only positions 0 to 2 keep their icon; from position 3 on, the icon is
                    // shrunk to zero size with no right margin.
                    if (helper.layoutPosition > 2) {
                        val lp = helper.itemView.findViewById<ImageView>(R.id.item_hot_keywords_icon)
                            .layoutParams as LinearLayout.LayoutParams
                        helper.itemView.findViewById<ImageView>(R.id.item_hot_keywords_icon)
                            .layoutParams =
                            lp.apply { width = 0;height = 0;rightMargin = 0 }
                    }
                }
                helper.itemView.setOnClickListener(HotItemClickListener(this@SearchActivity, helper, it))
            }
        }
    }
    /**
     * asReversed gives a live reversed view of the shared history, so the newest search shows
     * first and later edits show without copying.
     */
    internal val historyAdapter =
        HistoryAdapter(this, R.layout.item_history_keywords, ZxxkApplication.searchHistory.asReversed())

    class HistoryAdapter(val activity: SearchActivity, layoutResId: Int, data: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let { string ->
                with(helper.itemView.findViewById<TextView>(R.id.item_history_keyword)) {
                    text = string
                }
                // Inside let, this is the HistoryAdapter, which is handed to the listener together
                // with the holder and the keyword.
                helper.itemView.setOnClickListener(
                    HistoryItemClickListener(
                        this,
                        helper,
                        string
                    )
                )
            }
        }
    }

    /**
     * search consults these in order and stops at the first whose jumpToTarget returns true.
     */
    internal val searchKeywords = mutableListOf<SearchKeyword>()

    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /**
     * Defaults to 0 when the intent has no search_type; it is passed on to
     * AggregateSearchActivity.
     */
    private val searchType by lazy {
        intent.getIntExtra("search_type", 0)
    }

    /**
     * Only used as the search box hint, and only when it is non-empty.
     */
    internal val keyword by lazy {
        intent.getStringExtra(EXTRA_KEYWORD) ?: ""
    }

    override fun getContentLayoutId() = R.layout.activity_search

    override fun initData() {
        // Size the top spacer to the status bar height so content starts below it
        val topSpaceView = search_top_space_view
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the dimen is not found, which leaves the spacer at zero
            // height.
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // Both observers are tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        commonViewModel.hotWordList.observe(this, HotKeywordsObserver(this))
        commonViewModel.searchKeywordList.observe(this, SearchKeywordsObserver(this))
        if (keyword.isNotEmpty()) {
            this.search_search_box.hint = keyword
        }
        this.search_search_box.requestFocus()
        with(this.search_hot_recycler) {
            layoutManager = FlexboxLayoutManager(this@SearchActivity).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
        }
        this.search_hot_recycler.addItemDecoration(PerSideSpacingDecoration(6))
        with(hotAdapter) {
            // Stable ids let the RecyclerView match items across notifyDataSetChanged calls.
            setHasStableIds(true)
            this@SearchActivity.search_hot_recycler.adapter = this
        }
        with(this.search_history_recycler) {
            layoutManager = FlexboxLayoutManager(this@SearchActivity).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
        }
        this.search_history_recycler.addItemDecoration(PerSideSpacingDecoration(6))
        with(historyAdapter) {
            setHasStableIds(true)
            this@SearchActivity.search_history_recycler.adapter = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the history each time the screen comes back, so entries added to the shared list
        // since the last draw appear.
        historyAdapter.notifyDataSetChanged()
    }

    override fun initListeners() {
        this.search_cancel.setOnClickListener(ExitSearchPageClickListener(this))
        this.search_clear.setOnClickListener(ClearSearchBoxClickListener2(this))
        this.search_search_box.setOnEditorActionListener(SearchBoxEditorActionListener(this))
        this.search_search_box.addTextChangedListener(SearchBoxTextWatcher(this))
        this.search_delete.setOnClickListener(ClearHistoryClickListener(this))
        bindTouchListeners()
    }

    private fun bindTouchListeners() {
        this.search_hot_recycler.setOnTouchListener(
            SearchTouchListener(
                this
            )
        )
        this.search_history_recycler.setOnTouchListener(
            SearchTouchListenerAlt(
                this
            )
        )
        this.search_container.setOnClickListener(
            KeyboardHideClickListener(
                this
            )
        )
    }

    override fun loadData() {
        // Both ids stay 0 when no settings are cached or the JSON parses to null.
        var subId = 0
        var stageId = 0
        val userSettingStr = CacheUtils.getString("user_setting")
        if (!TextUtils.isEmpty(userSettingStr)) {
            val settingBean =
                JsonUtil.fromJson<UserSettingBean>(userSettingStr, UserSettingTypeToken().type)
            if (settingBean != null) {
                subId = settingBean.subjectId
                stageId = settingBean.stageId
            }
        }

        commonViewModel.getHotWords(subId, stageId)
        commonViewModel.getSearchKeywords("4")
    }

    /**
     * A blank keyword does nothing. When skip is false the keyword is written into the box with
     * the cursor at its end, so search("math", false) leaves the cursor at 4. When skip is true
     * the box keeps whatever text it has.
     */
    internal fun search(keyword: String, skip: Boolean) {
        if (keyword.isBlank()) return
        // Saving comes before the handler loop, so keywords that a SearchKeyword handles are still
        // recorded in history.
        saveKeyword(keyword)
        searchKeywords.forEach {
            val handled = it.jumpToTarget(this, keyword)
            if (handled) {
                return
            }
        }
        if (!skip) {
            this.search_search_box.setText(keyword)
            if (keyword.isNotEmpty())
                this.search_search_box.setSelection(keyword.length)
        }
        AggregateSearchActivity.startSearchByType(this, keyword, searchType)
        // The fade transition is applied to the screen started just above.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * A repeated keyword is moved to the end without changing the size. With 100 distinct entries,
     * a new keyword drops index 0 (the oldest), so the list never grows past 100.
     */
    private fun saveKeyword(keyword: String) {
        if (ZxxkApplication.searchHistory.contains(keyword)) {
            ZxxkApplication.searchHistory.remove(keyword)
        } else if (ZxxkApplication.searchHistory.size >= 100) {
            ZxxkApplication.searchHistory.removeAt(0)
        }
        ZxxkApplication.searchHistory.add(keyword)
        historyAdapter.notifyDataSetChanged()

        // The whole list is written to the cache as JSON under history_keywords_json, off the main
        // thread.
        GlobalScope.launch {
            val json = JsonUtil.toJson(
                ZxxkApplication.searchHistory,
                object : TypeToken<List<String>>() {}.type
            )
            CacheUtils.putString("history_keywords_json",
                json)
        }
    }


}
