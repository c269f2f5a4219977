/*
 * Shows one article, reached either by ids or with its content already in hand. The id path asks
 * LibraryViewModel to load the article. The content path stores an ArticleInfoBean as JSON in the
 * Intent and, in loadData, posts it straight into the same articleInfo LiveData as a successful
 * result. Either way ArticleInfoObserver, registered in initData, renders what arrives.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ArticleInfoBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.viewmodel.LibraryViewModel

/**
 * One article: title, time, author and its HTML content (ArticleInfoObserver fills them).
 */
class ArticleDetailActivity : BaseActivity() {
    companion object {
        private const val EXTRA_ARTICLE_ID = "articleId"
        private const val EXTRA_STAGE_ID = "stageId"
        private const val EXTRA_CONTENT = "content"

        /**
         * Only the target class and the ids are set on the caller's Intent.
         */
        fun start(context: Context, intent: Intent, articleId: Int, stageId: Int) {
            // The caller may have put its own extras on this Intent; they travel along unchanged.
            intent.putExtra(EXTRA_ARTICLE_ID, articleId)
            intent.putExtra(EXTRA_STAGE_ID, stageId)
            intent.setClass(context, ArticleDetailActivity::class.java)
            context.startActivity(intent)
        }

        fun start(context: Context, articleId: Int, stageId: Int) {
            start(context, Intent(), articleId, stageId)
        }

        /**
         * Shows the given text as an article (a message's content); nothing is loaded.
         */
        fun start(context: Context, title: String, content: String, time: String) {
            val intent = Intent(context, ArticleDetailActivity::class.java)
            intent.putExtra(EXTRA_CONTENT, ArticleInfoBean(title = title, updateTime = time, content = content).let { JsonUtil.toJson(it, ArticleInfoBean::class.java) })
            context.startActivity(intent)
        }
    }

    private val discoverViewModel by lazy { ViewModelProviders.of(this).get(LibraryViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.activity_article_detail

    override fun initData() {
        discoverViewModel.articleInfo.observe(this, ArticleInfoObserver(this))
    }

    override fun initListeners() {
    }

    override fun loadData() {
        val content = intent.getStringExtra(EXTRA_CONTENT)
        if (content != null) {
            // Wraps the parsed bean as a successful RetrofitBaseBean so the observer handles it
            // like a loaded one, then returns without any network request.
            discoverViewModel.articleInfo.value = RetrofitBaseBean(true, null, JsonUtil.fromJson<ArticleInfoBean>(content, ArticleInfoBean::class.java))
            return
        }
        // Missing ids read as 0, and those zeros are still sent to loadArticleInfo.
        discoverViewModel.loadArticleInfo(intent.getIntExtra(EXTRA_ARTICLE_ID, 0), intent.getIntExtra(EXTRA_STAGE_ID, 0))
    }
}
