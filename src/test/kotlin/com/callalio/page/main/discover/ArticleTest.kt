package com.callalio.page.main.discover

import app.net.AppTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.net.await
import app.net.awaitTrue
import com.callalio.viewmodel.LibraryViewModel
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Articles of a channel and an article's page, from the main screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleTest : AppTest() {
    private fun openChannel(channelId: String): ArticleListActivity {
        // as the links with targetType 12 open it
        ArticleListActivity.start(main, Intent(), mapOf("channelId" to channelId, "channelName" to "中考资讯", "classId" to "null"))
        return open(ArticleListActivity::class.java, main)
    }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun channelArticlesListAndOneOpens() {
        val list = openChannel("7")
        awaitTrue("the articles") { list.articles.size == 2 }
        assertEquals("中考资讯", list.requireViewById<TextView>(R.id.common_toolbar_title).text.toString())
        val recycler = list.requireViewById<RecyclerView>(R.id.article_recycler)
        recycler.layOut()
        assertEquals("中考报名时间公布", recycler.getChildAt(0).findViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("1200人阅读", recycler.getChildAt(0).findViewById<TextView>(R.id.article_read).text.toString())

        recycler.getChildAt(0).performClick()
        val detail = open(ArticleDetailActivity::class.java, list)
        awaitTrue("the article") { detail.requireViewById<TextView>(R.id.article_title).text.isNotEmpty() }
        assertEquals("中考报名时间公布", detail.requireViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("教研组", detail.requireViewById<TextView>(R.id.article_author).text.toString())
    }

    @Test
    fun anEmptyNextPageKeepsTheListAndThePage() {
        val list = openChannel("7")
        awaitTrue("the articles") { list.articles.size == 2 }
        assertEquals(2, list.pageIndex)
        val data = ViewModelProviders.of(list).get(LibraryViewModel::class.java).articleList
        var answered = false
        data.observeForever { answered = true }
        answered = false
        list.loadData()
        awaitTrue("page 2") { answered }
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

    @Test
    fun aMessagesContentShowsAsAnArticle() {
        ArticleDetailActivity.start(main, "暑期活动", "<p>暑期活动开始。</p>", "2026-07-01 10:00")
        val detail = open(ArticleDetailActivity::class.java, main)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("暑期活动", detail.requireViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("2026-07-01 10:00", detail.requireViewById<TextView>(R.id.article_time).text.toString())
    }
}
