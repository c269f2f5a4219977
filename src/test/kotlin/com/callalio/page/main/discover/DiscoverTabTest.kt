package com.callalio.page.main.discover

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.discover.exam.BookDetailActivity
import com.callalio.page.main.discover.exam.BookListActivity
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The discover tab the app starts on, against the stand-in server: its channels and floors, the
 * links they open (articles, book lists), and the message center.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest : AppTest() {
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tab() = main.supportFragmentManager.fragments.filterIsInstance<DiscoverMainFragment>().single()

    /** The feed (the first channel's page), once its floors are shown. */
    private fun feed(): DiscoverFragment {
        awaitTrue("the channels") { tab().requireView().findViewById<ViewPager>(R.id.detail_view_pager).adapter!!.count == 4 }
        val feed = tab().childFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        awaitTrue("the floors") { feed.discoverList.size == 3 }
        return feed
    }

    /** The row of the feed's floor titled [title], laid out. */
    private fun floor(feed: DiscoverFragment, title: String): View {
        val recycler = feed.requireView().findViewById<RecyclerView>(R.id.discover_recycler)
        recycler.layOut()
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_tv)?.text == title }.also { it.layOut() }
    }

    private fun RecyclerView.row(i: Int): View = also { it.layOut() }.getChildAt(i)

    @Test
    fun theFeedShowsItsFloorsAndAnArticleLinkOpensItsArticle() {
        val feed = feed()
        assertEquals("首页", tab().requireView().findViewById<ViewPager>(R.id.detail_view_pager).adapter!!.getPageTitle(0))
        // the floor without children (themeType 3) is left out
        assertEquals(listOf(5, 0, 6), feed.discoverList.map { it.themeType })
        val news = floor(feed, "高考资讯").findViewById<RecyclerView>(R.id.item_recycler).row(0)
        assertEquals("高考志愿填报指南", news.findViewById<TextView>(R.id.article_title_TV).text.toString())
        news.performClick()
        val detail = open(ArticleDetailActivity::class.java, main)
        awaitTrue("the article") { detail.requireViewById<TextView>(R.id.article_title).text.isNotEmpty() }
        assertEquals("高考志愿填报指南", detail.requireViewById<TextView>(R.id.article_title).text.toString())
    }

    @Test
    fun aFloorsAllOpensItsChannelsArticles() {
        floor(feed(), "高考资讯").findViewById<View>(R.id.all_tv).performClick()
        val list = open(ArticleListActivity::class.java, main)
        awaitTrue("the articles") { list.articles.isNotEmpty() }
        assertEquals("高考资讯", list.requireViewById<TextView>(R.id.common_toolbar_title).text.toString())
        val row = list.requireViewById<RecyclerView>(R.id.article_recycler).row(0)
        assertEquals("3100人阅读", row.findViewById<TextView>(R.id.article_read).text.toString())
        row.performClick()
        val detail = open(ArticleDetailActivity::class.java, list)
        awaitTrue("the article") { detail.requireViewById<TextView>(R.id.article_author).text.isNotEmpty() }
        assertEquals("升学指导", detail.requireViewById<TextView>(R.id.article_author).text.toString())
    }

    @Test
    fun theBookListEntryListsBookListsAndOneShowsItsBooks() {
        val entries = floor(feed(), "常用入口").findViewById<RecyclerView>(R.id.item_recycler)
        entries.row(1).performClick()
        val lists = open(BookListActivity::class.java, main)
        awaitTrue("the book lists") { lists.articleList.size == 2 }
        val row = lists.requireViewById<RecyclerView>(R.id.book_recycler).row(0)
        assertEquals("初中语文必读", row.findViewById<TextView>(R.id.book_title_TV).text.toString())
        row.performClick()
        val detail = open(BookDetailActivity::class.java, lists)
        awaitTrue("the books") { detail.bookList.size == 2 }
        val book = detail.requireViewById<RecyclerView>(R.id.book_recycler).row(1)
        assertEquals("西游记导读", book.findViewById<TextView>(R.id.book_title_TV).text.toString())
    }

    @Test
    fun messagesNeedALogin() {
        feed()
        tab().requireView().findViewById<View>(R.id.message_layout).performClick()
        open(LoginByMobileActivity::class.java, main)
    }

    @Test
    fun aMessageOfTheCenterIsReadAndShown() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login") { ZxxkApplication.isLogin() }
        tab().requireView().findViewById<View>(R.id.message_layout).performClick()
        val center = open(MessageCenterActivity::class.java, main)
        awaitTrue("the message types") { center.messageList.size == 2 }
        assertEquals(1, center.messageList.first { it.typeId == 2 }.unreadNum)
        center.requireViewById<RecyclerView>(R.id.message_recycler).row(1).performClick()
        val list = open(MessageListActivity::class.java, center)
        awaitTrue("the messages") { list.messageList.size == 1 }
        val row = list.requireViewById<RecyclerView>(R.id.message_recycler).row(0)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.message_read).visibility)
        row.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.message_read).visibility)
        val article = open(ArticleDetailActivity::class.java, list)
        idle()
        assertEquals("暑期活动", article.requireViewById<TextView>(R.id.article_title).text.toString())
        awaitTrue("the read mark") { server.store().table("messages").map { it.asJsonObject }.single { it["messageId"].asInt == 703 }["status"].asInt == 1 }
    }
}
