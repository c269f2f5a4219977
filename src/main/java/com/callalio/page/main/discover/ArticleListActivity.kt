package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ArticleListResult
import com.callalio.viewmodel.LibraryViewModel
import kotlinx.android.synthetic.main.activity_article_list.*

/**
 * Articles of one channel, paged; the link's params (channelId, channelName, classId) go into the
 * list request, channelName is the title.
 */
class ArticleListActivity : BaseActivity() {
    companion object {
        private const val EXTRA_PARAMS = "params"

        /**
         * Only the target class and the params are set on the caller's Intent.
         */
        fun start(context: Context, intent: Intent, params: Map<String, String>) {
            intent.putExtra(EXTRA_PARAMS, HashMap(params))
            intent.setClass(context, ArticleListActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Pages start at 1; ArticleListObserver advances it when rows arrive.
    var pageIndex = 1
    private val PAGE_SIZE = "20"
    val articles: MutableList<ArticleListResult> = mutableListOf()
    val adapter by lazy { ArticleAdapter(articles) }
    private val discoverViewModel by lazy { ViewModelProviders.of(this).get(LibraryViewModel::class.java) }

    @Suppress("UNCHECKED_CAST")
    private val params: Map<String, String> by lazy {
        (intent.getSerializableExtra(EXTRA_PARAMS) as? Map<String, String>) ?: emptyMap()
    }

    override fun getContentLayoutId(): Int = R.layout.activity_article_list

    override fun initData() {
        article_toolbar.findViewById<TextView>(R.id.common_toolbar_title).text = params["channelName"]?.takeIf { it != "null" } ?: ""
        article_recycler.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(article_recycler)
        discoverViewModel.articleList.observe(this, ArticleListObserver(this))
    }

    override fun initListeners() {
        article_refresh_layout.setOnRefreshListener(ArticleListRefreshListener(this))
        article_refresh_layout.setOnLoadMoreListener(ArticleListLoadMoreListener(this))
    }

    // Requests the page pageIndex names, with the link's params.
    override fun loadData() {
        val map = mutableMapOf<String, String>()
        map.putAll(params)
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        discoverViewModel.loadArticleList(map)
    }
}
