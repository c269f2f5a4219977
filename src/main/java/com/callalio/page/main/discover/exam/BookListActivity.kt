/*
 * Shows a paged book list with pull-to-refresh and load-more. initData sets up the recycler view
 * with its adapter and empty layout, then subscribes BookListDataObserver to the view model's
 * bookList data. initListeners hands the refresh and load-more events to their listener classes.
 * loadData resets paging to page 1, shows the loading state and calls refreshData, which sends the
 * current pageIndex and a fixed page size of 20 to the view model. pageIndex and articleList are
 * internal, so other classes in the module can read and change the paging state and the list the
 * adapter draws.
 */
package com.callalio.page.main.discover.exam

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BookLists
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.LibraryViewModel
import kotlinx.android.synthetic.main.activity_book_list.*

class BookListActivity : BaseActivity() {
    companion object {
        /**
         * Launches with an empty Intent, while startWithIntent only sets the target class, so
         * callers can add extras to the intent beforehand.
         */
        fun start(activity: Context) {
            startWithIntent(activity, Intent())
        }

        fun startWithIntent(activity: Context, intent: Intent) {
            intent.setClass(activity, BookListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    // Number of the next page to request; 1 means the first page.
    internal var pageIndex = 1
    private val PAGE_SIZE = "20"
    private val discoverViewModel by lazy { ViewModelProviders.of(this@BookListActivity).get(LibraryViewModel::class.java) }
    // The adapter wraps articleList itself, so changes made to that list show up after the adapter
    // is notified.
    internal val articleAdapter by lazy { KaoBookAdapter(articleList) }
    internal var articleList: MutableList<BookLists> = mutableListOf()

    override fun getContentLayoutId(): Int = R.layout.activity_book_list


    override fun initData() {
        book_recycler.layoutManager = WrapLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        book_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        articleAdapter.bindToRecyclerView(book_recycler)
        if (articleAdapter.emptyView == null) {
            articleAdapter.setEmptyView(R.layout.layout_empty)
        }
        discoverViewModel.bookList.observe(this, BookListDataObserver(this))
    }

    override fun initListeners() {
        book_refresh_layout.setOnRefreshListener(BookListRefreshListener(this))
        book_refresh_layout.setOnLoadMoreListener(BookListLoadMoreListener(this))
    }

    override fun loadData() {
        pageIndex = 1
        showLoading()
        refreshData()
    }

    internal fun refreshData() {
        // Ends any running refresh or load-more indicator before the new request is sent.
        book_refresh_layout.finishLoadMore()
        book_refresh_layout.finishRefresh()
        val map = mutableMapOf<String, String>()
        // Paging values go as strings; e.g. page 2 sends index "2" and size "20".
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        discoverViewModel.loadBookList(map)
    }
}
