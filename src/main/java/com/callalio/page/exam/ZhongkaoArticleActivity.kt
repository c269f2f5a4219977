/*
 * Shows a paged article list that can be filtered by province and year. initData binds the adapter
 * and observes the view models' LiveData. loadData requests the first page and both option lists,
 * and refreshData builds each query from pageIndex and the selected ids. The two
 * SelectedPopupWindow filters are built on first use and then reused, and each one dismisses the
 * other before it shows. The listener and observer classes receive this activity so they can reach
 * its internal members.
 */
package com.callalio.page.exam

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ArticleListResult
import com.callalio.bean.PopWindowSelectBean
import com.callalio.page.main.discover.ArticleAdapter
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.SelectedPopupWindow
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.LibraryViewModel
import kotlinx.android.synthetic.main.activity_zhongkao_article.*

class ZhongkaoArticleActivity:BaseActivity() {
    // Kept as a string because the query map holds only strings.
    private val PAGE_SIZE = "20"
    // One-based page number, sent as index.
    internal var pageIndex = 1
    // -1 means no selection for province or year; refreshData sends it as 0 in the query.
    internal var selectedProvinceId = -1
    internal var selectedYearId = -1
    // Option lists passed to the province and year popups when each popup is first built.
    internal val provincesList = mutableListOf<PopWindowSelectBean>()
    internal val yearsList = mutableListOf<PopWindowSelectBean>()
    private var yearsPopupWindow: SelectedPopupWindow? = null
    private var provincesPopupWindow: SelectedPopupWindow? = null
    internal var articleList: MutableList<ArticleListResult> = ArrayList()

    internal val discoverViewModel: LibraryViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }
    internal val commonViewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    internal val articleAdapter: ArticleAdapter by lazy {
        ArticleAdapter(articleList)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_zhongkao_article
    }

    override fun initData() {
        article_recycler.layoutManager = WrapLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        article_recycler.addItemDecoration(
            HeaderSpacingDecoration(
                1
            )
        )
        articleAdapter.bindToRecyclerView(article_recycler)
        // The empty view is set only once, so calling this again does not replace it.
        if (articleAdapter.emptyView == null) articleAdapter.setEmptyView(R.layout.layout_empty)

        // With this activity as lifecycle owner, the observers stop receiving updates once it is
        // destroyed.
        discoverViewModel.articleListAlt.observe(this, ArticleListObserver(this))
        commonViewModel.provinceList.observe(this, ProvinceObserver(this))
        commonViewModel.yearListAlt.observe(this, YearObserver(this))
    }

    override fun initListeners() {
        article_refresh_layout.setOnRefreshListener(ArticleRefreshListener(this))
        article_refresh_layout.setOnLoadMoreListener(ArticleLoadMoreListener(this))

        province_TV.setOnClickListener(ArticleFirstClickListener(this))
        year_TV.setOnClickListener(ArticleSecondClickListener(this))
    }

    override fun loadData() {
        pageIndex = 1
        showLoading()
        refreshData()
        commonViewModel.getProvinces(true, true)
        commonViewModel.getYears(true)
    }
    //刷新数据
    internal fun refreshData() {
        // Ending both the refresh and load-more states before each request stops the spinner,
        // whichever gesture started it.
        article_refresh_layout.finishLoadMore()
        article_refresh_layout.finishRefresh()

        val paramsMap = mutableMapOf<String, String>()
        paramsMap["index"] = pageIndex.toString()
        paramsMap["size"] = PAGE_SIZE
        // Example: with pageIndex 2, no province chosen and selectedYearId 5, the map becomes
        // index=2, size=20, provinceId=0, year=5.
        if (selectedProvinceId == -1) paramsMap["provinceId"] = "0"
        else paramsMap["provinceId"] = selectedProvinceId.toString()

        if (selectedYearId == -1) paramsMap["year"] = "0"
        else paramsMap["year"] = selectedYearId.toString()
        discoverViewModel.loadArticleListAlt(paramsMap)
    }
    internal fun showProvincePopupWindow(){
        // Dismissing the year popup first keeps the two filter popups from showing together.
        yearsPopupWindow?.apply { if (isShowing)dismiss() }
        if (provincesPopupWindow == null) {
            provincesPopupWindow = SelectedPopupWindow(this,provincesList).also{
                it.setOutsideTouchable(false)
                it.setFocusable(false)
                it.setOnChangeListener(AreaSelectListener(this))
            }
        }
        provincesPopupWindow?.mainPageShowPopupWindow(query_conditions_filter, province_TV,province_view,frameLayout)
    }
    internal fun showYearPopupWindow(){
        provincesPopupWindow?.apply { if (isShowing) dismiss() }
        if (yearsPopupWindow == null) {
            yearsPopupWindow = SelectedPopupWindow(this,yearsList).also{
                it.setOutsideTouchable(false)
                it.setFocusable(false)
                it.setOnChangeListener(YearSelectListener(this))
            }
        }
        yearsPopupWindow?.mainPageShowPopupWindow(query_conditions_filter, year_TV,year_view,frameLayout)
    }

    companion object {
        fun start(activity: Context) {
            startWithIntent(activity, Intent())
        }

        /**
         * start passes an empty Intent, and this sets the target class, so callers can supply
         * extras without setting the class themselves.
         */
        fun startWithIntent(activity: Context, intent: Intent) {
            intent.setClass(activity, ZhongkaoArticleActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
