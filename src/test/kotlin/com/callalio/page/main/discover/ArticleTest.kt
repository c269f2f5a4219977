/*
 * Opens the article list and the article page from AppTest's main activity and checks what each
 * keeps when the server's answer brings nothing: a next page without articles, and an article id
 * the server does not know. Each test reads the screen's LibraryViewModel LiveData to learn when
 * the answer has arrived.
 */
package com.callalio.page.main.discover

import app.net.AppTest
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.net.await
import app.net.awaitTrue
import com.callalio.viewmodel.LibraryViewModel
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The article list's and article page's error paths: an empty next page, an unknown article.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest : AppTest() {
    /**
     * Returns the ArticleListActivity that open finds started from main; classId is passed as the
     * text "null", not as a null value.
     */
    private fun openChannel(channelId: String): ArticleListActivity {
        // as the links with targetType 12 open it
        ArticleListActivity.start(main, Intent(), mapOf("channelId" to channelId, "channelName" to "中考资讯", "classId" to "null"))
        return open(ArticleListActivity::class.java, main)
    }

    @Test
    fun anEmptyNextPageKeepsTheListAndThePage() {
        val list = openChannel("7")
        awaitTrue("the articles") { list.articles.size == 2 }
        assertEquals(2, list.pageIndex)
        val data = ViewModelProviders.of(list).get(LibraryViewModel::class.java).articleList
        var answered = false
        data.observeForever { answered = true }
        // observeForever calls the observer at once with the value the LiveData already holds, so
        // the flag is reset and only the answer to loadData can set it.
        answered = false
        list.loadData()
        awaitTrue("page 2") { answered }
        // Still two articles and pageIndex 2: the empty page changed neither.
        assertEquals(2, list.articles.size)
        assertEquals(2, list.pageIndex)
    }

    @Test
    fun anUnknownArticleLeavesThePageEmpty() {
        ArticleDetailActivity.start(main, 999, 0)
        val detail = open(ArticleDetailActivity::class.java, main)
        val info = await(ViewModelProviders.of(detail).get(LibraryViewModel::class.java).articleInfo, "the answer")
        assertFalse(info.isSuccess)
        assertEquals("", detail.requireViewById<TextView>(R.id.article_title).text.toString())
    }
}
