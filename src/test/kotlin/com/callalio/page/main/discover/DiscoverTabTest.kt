/*
 * Runs the discover tab inside AppTest's main activity against TestServer and checks which screens
 * its parts open and what those screens show. Most tests first wait, through feed, for the tab's
 * pager to hold four pages and for the first page's three floors. They then lay RecyclerViews out
 * by hand so their rows exist, click a row, entry, link or search box, and take the started
 * activity with AppTest's open. Texts are compared after gathering every TextView under a view,
 * and paging tests call nextPage, which starts a load-more and then runs the looper for a while so
 * the answer can arrive.
 */
package com.callalio.page.main.discover

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.bean.CommonResultResource
import com.callalio.page.infopage.RecentSubjectActivity
import com.callalio.page.common.PageStateViewModel
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.discover.exam.BookDetailActivity
import com.callalio.page.main.discover.exam.BookListActivity
import com.callalio.page.main.discover.exam.KaoContentsActivity
import com.callalio.page.main.discover.exam.KaoContentsFragment
import com.callalio.page.main.discover.exam.OrganizationListActivity
import com.callalio.page.main.discover.exam.PaperHomeActivity
import com.callalio.page.main.discover.exam.PaperHomeFragment
import com.callalio.page.search.SearchActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.util.CacheUtils
import com.callalio.view.TabPagerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The discover tab the app starts on, against the stand-in server: its channels and floors, the
 * links they open (articles, book lists, free albums, organisations), its exam pages by stage, and
 * the message center.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest : AppTest() {
    /**
     * Measures and lays the view out at exactly 1080 by 4000 pixels so a RecyclerView creates rows
     * for that area, then drains the main looper so work posted during layout runs before children
     * are read.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs every task now queued on the main looper, such as values posted after a server answer.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single() fails the test unless exactly one DiscoverMainFragment is attached to the main
     * activity.
     */
    private fun tab() = main.supportFragmentManager.fragments.filterIsInstance<DiscoverMainFragment>().single()

    /** The feed (the first channel's page), once its floors are shown. */
    private fun feed(): DiscoverFragment {
        // Four pages: the feed at index 0 and the pages read below at indexes 1 to 3; the count is
        // polled because the channels come from the server.
        awaitTrue("the channels") { tab().requireView().findViewById<ViewPager>(R.id.detail_view_pager).adapter!!.count == 4 }
        val feed = tab().childFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
        // Three floors remain once the floor without children is left out.
        awaitTrue("the floors") { feed.discoverList.size == 3 }
        return feed
    }

    /** The row of the feed's floor titled [title], laid out. */
    private fun floor(feed: DiscoverFragment, title: String): View {
        val recycler = feed.requireView().findViewById<RecyclerView>(R.id.discover_recycler)
        recycler.layOut()
        // Only rows the layout created are children, which is why the recycler is laid out first;
        // rows without a title_tv give null and are skipped, and first() fails when no laid-out
        // row shows the title.
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_tv)?.text == title }.also { it.layOut() }
    }

    /**
     * Lays the list out, then gives the child at index i, counted from the top of what was laid
     * out.
     */
    private fun RecyclerView.row(i: Int): View = also { it.layOut() }.getChildAt(i)

    /** The texts [this] shows once laid out, those of nested lists included. */
    private fun View.texts(): List<String> {
        // Three passes, so rows of nested lists, which are bound during an outer pass, are laid
        // out before the texts are read.
        repeat(3) { layOut() }
        return shown()
    }

    /**
     * Depth first: a TextView gives its text (an EditText is one too), a group gives its
     * children's texts in child order, and any other view gives nothing; visibility is not
     * checked, so hidden views are read as well.
     */
    private fun View.shown(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shown() }
        else -> emptyList()
    }

    /** Swipes up for the next page and gives it time to arrive. */
    private fun SmartRefreshLayout.nextPage() {
        // autoLoadMore returns false when no load starts, which fails the test; then 40 rounds of
        // draining with a 5 ms sleep each, about 200 ms in all, give an answer from another thread
        // time to be posted and handled before the caller checks the list.
        idle()
        assertTrue(autoLoadMore())
        repeat(40) { idle(); Thread.sleep(5) }
    }

    /** The tab's page at [i] as its pager holds it now. */
    private fun <T> page(i: Int): T {
        // getItem gives the fragment the adapter holds at i; the cast to T is unchecked, so a
        // wrong type fails only where the caller stores the result.
        @Suppress("UNCHECKED_CAST")
        return (tab().requireView().findViewById<ViewPager>(R.id.detail_view_pager).adapter as TabPagerAdapter).getItem(i) as T
    }

    @Test
    fun theStagesExamTabsShowTheirPagesAndTheOrganisationsListSearches() {
        feed()
        val papers = page<PaperHomeFragment>(1)
        val guide = page<KaoContentsFragment>(2)
        val gaokao = page<KaoContentsFragment>(3)
        // Waits for both exam pages to have items and for the papers page's pageIndex to reach 2,
        // the value it holds once its first page has been handled.
        awaitTrue("the exam pages") { guide.kaoMainList.isNotEmpty() && gaokao.kaoMainList.isNotEmpty() && papers.pageIndex == 2 }
        assertTrue(gaokao.requireView().texts().containsAll(listOf("高考真题", "函数与导数")))
        assertTrue(guide.requireView().texts().containsAll(listOf("名师教育", "初中语文必读", "机构")))
        // every page of the tab found its data: no error was shown
        assertEquals(ShadowToast.getTextOfLatestToast(), 0, ShadowToast.shownToastCount())

        // The organisation shortcut sits on the guide page, the KaoContentsFragment at index 2.
        guide.requireView().findViewById<View>(R.id.jiaofu_shortcut_organ).performClick()
        val orgs = open(OrganizationListActivity::class.java, main)
        awaitTrue("the organisations") { orgs.organizationList.size == 2 }
        val box = orgs.requireViewById<EditText>(R.id.search_result_search_box)
        box.setText("外语")
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key; since the list
        // is to become empty, a fixed wait is used, then both the list and the laid-out rows must
        // lack the organisation.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        repeat(40) { idle(); Thread.sleep(5) }
        assertEquals(0, orgs.organizationList.size)
        assertTrue(!orgs.requireViewById<View>(R.id.organization_recycler).texts().contains("名师教育"))
        box.setText("名师")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitTrue("the organisation found") { orgs.organizationList.size == 1 }
        assertTrue(orgs.requireViewById<View>(R.id.organization_recycler).texts().contains("名师教育"))
    }

    @Test
    fun anotherStagesPapersAndAlbumsListAndPageOnToTheirEnd() {
        feed()
        // A setting with stageId 3 and subjectId 2 is written to the cache, and the change
        // broadcast makes the tab rebuild its pages from it, as the titles below show.
        CacheUtils.putString("user_setting", """{"stageId":3,"subjectId":2}""")
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET"))
        idle()
        assertEquals(listOf("首页", "试卷", "中考"), (0..2).map { tab().requireView().findViewById<ViewPager>(R.id.detail_view_pager).adapter!!.getPageTitle(it) })
        // Fetched after the broadcast, so these are the pages built for the new setting.
        val papers = page<PaperHomeFragment>(1)
        val exam = page<KaoContentsFragment>(2)
        // The papers page has handled its first page at pageIndex 2, and the exam page counts as
        // loaded once one of its items has itemType 6.
        awaitTrue("the pages") { papers.pageIndex == 2 && exam.kaoMainList.any { it.itemType == 6 } }
        // the stage's and subject's papers, the stage's albums
        assertTrue(papers.requireView().texts().containsAll(listOf("七年级数学期中试卷", "七年级数学单元测验")))
        assertTrue(!papers.requireView().texts().contains("七年级英语阅读练习"))
        assertTrue(exam.requireView().texts().containsAll(listOf("高一数学同步专辑", "高考英语冲刺专辑")))

        // After the next page the papers page's pageIndex is 3 and its single itemType 6 item
        // holds 11 papers; the exam page's 12 is checked right after nextPage, with no wait of its
        // own.
        papers.requireView().findViewById<SmartRefreshLayout>(R.id.paper_home_refresh).nextPage()
        awaitTrue("the second page of papers") { papers.pageIndex == 3 }
        assertEquals(11, papers.paperHomeDtoList.single { it.itemType == 6 }.list!!.size)
        exam.requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).nextPage()
        assertEquals(12, exam.kaoMainList.single { it.itemType == 6 }.list!!.size)
    }

    @Test
    fun entriesOpenThePrimaryExamPageAndTheFreeAlbumsPageByPage() {
        // Rows 4 and 3 are picked by position in the 常用入口 floor, so they depend on the order of
        // its entries in the server's data.
        val entries = floor(feed(), "常用入口").findViewById<RecyclerView>(R.id.item_recycler)
        entries.row(4).performClick()
        val primary = open(KaoContentsActivity::class.java, main)
        assertEquals("小学", primary.requireViewById<TextView>(R.id.common_toolbar_title).text.toString())
        val page = primary.supportFragmentManager.fragments.filterIsInstance<KaoContentsFragment>().single()
        awaitTrue("the primary page") { page.kaoMainList.isNotEmpty() }
        assertTrue(page.requireView().texts().containsAll(listOf("初二物理实验专辑", "小学科学实验演示")))

        entries.row(3).performClick()
        val free = open(DiscoverTopDetailActivity::class.java, main)
        awaitTrue("the free albums") { free.albumList.size == 1 }
        assertEquals("免费专辑", free.requireViewById<TextView>(R.id.top_title_TV).text.toString())
        assertTrue(free.requireViewById<View>(R.id.top_recycler).texts().contains("免费中考真题专辑"))
        // The second page adds no album, and the list keeps its one album.
        free.requireViewById<SmartRefreshLayout>(R.id.data_refresh_layout).nextPage()
        assertEquals(1, free.albumList.size)
    }

    /** Taps the feed's 常用入口 entry that links to [targetType]. */
    private fun tapEntry(targetType: Int) {
        val feed = feed()
        // The entry is found by its link's targetType, not by its place; when none matches,
        // indexOfFirst gives -1, no view holder exists and the !! fails the test.
        val i = feed.discoverList.single { it.title == "常用入口" }.children!!.indexOfFirst { it.link.targetType == targetType }
        floor(feed, "常用入口").findViewById<RecyclerView>(R.id.item_recycler).also { it.layOut() }.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    @Test
    fun theRecentEntryShowsTheAlbumsByHowLongAgoTheyCameOnline() {
        tapEntry(122)
        val recent = open(RecentSubjectActivity::class.java, main)
        // each bucket, once answered, asks for the next: within 24 hours, within 48 hours, earlier
        awaitTrue("the earlier albums") { recent.recentList.any { it.name == "更多上新" } }
        assertEquals(listOf("24小时内上线", "高一数学周练专辑", "48小时内上线", "高一函数专题专辑", "更多上新", "高一数学同步专辑"),
            recent.recentList.take(6).map { it.name.ifEmpty { (it.data as CommonResultResource).title } })
    }

    @Test
    fun theFreeDocumentsEntryListsTheDocumentsThatAreFree() {
        tapEntry(141)
        val free = open(DiscoverTopDetailActivity::class.java, main)
        awaitTrue("the free documents") { free.documentList.isNotEmpty() }
        assertEquals("免费资料", free.requireViewById<TextView>(R.id.top_title_TV).text.toString())
        val ids = free.documentList.map { it.documentId }
        assertTrue(ids.containsAll(listOf(501, 503, 701)) && 502 !in ids)
    }

    @Test
    fun aFingerOnTheSearchBoxOpensTheSearch() {
        feed()
        // the rotating keyword's view is shown over the box, empty while there is no keyword
        assertEquals(View.VISIBLE, tab().requireView().findViewById<View>(R.id.search_keyword_tv).visibility)
        val box = tab().requireView().findViewById<View>(R.id.discover_search_box)
        // The centre of the box in window coordinates; DOWN and UP there go to the decor view, so
        // the touch reaches whatever view lies on top at that point, as a finger's would, rather
        // than calling the box's click directly.
        val at = IntArray(2).also { box.getLocationInWindow(it) }
        val (x, y) = at[0] + box.width / 2f to at[1] + box.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
        // nextStartedActivity takes the oldest started intent from the shadow's queue.
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun thePapersEntryWithoutATextbookShowsTheDefaultStagesPapers() {
        // Row 0 is the papers entry; this test chooses no textbook first.
        floor(feed(), "常用入口").findViewById<RecyclerView>(R.id.item_recycler).row(0).performClick()
        val papers = open(PaperHomeActivity::class.java, main)
        val page = papers.supportFragmentManager.fragments.filterIsInstance<PaperHomeFragment>().single()
        awaitTrue("the papers") { page.paperHomeDtoList.any { !it.list.isNullOrEmpty() } }
        assertTrue(page.requireView().texts().contains("高一周练01"))
    }

    @Test
    fun everyEntryOfTheFeedOpensItsScreen() {
        val feed = feed()
        val entries = floor(feed, "常用入口").findViewById<RecyclerView>(R.id.item_recycler)
        val links = feed.discoverList.single { it.title == "常用入口" }.children!!.map { it.link.targetType }
        // One row per entry: the adapter shows every child of the floor.
        assertEquals(links.size, entries.adapter!!.itemCount)
        for ((i, type) in links.withIndex()) {
            // Each click's started intent is taken by nextStartedActivity right away, so the next
            // entry's check sees only its own start.
            entries.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            // 92 turns the main screen to the category tab; every other entry opens a screen
            if (type == 92) assertTrue(main.requireViewById<View>(R.id.main_tab_1).isSelected)
            else assertTrue("entry $type", shadowOf(main).nextStartedActivity != null)
        }
        // Only checks that these types are among the links, not that there are no others.
        assertTrue(links.containsAll(listOf(1, 2, 3, 4, 50, 60, 61, 62, 80, 81, 82, 111, 122, 124, 141, 160, 170, 201)))
    }

    @Test
    fun theOrganisationPagesSearchBoxAndAllLinksOpenTheirScreens() {
        tapEntry(81)
        val page = open(OrgInfoPageActivity::class.java, main)
        awaitTrue("the limited-free albums") { page.limitList.size == 3 }
        page.requireViewById<View>(R.id.discover_search_box).performClick()
        open(SearchActivity::class.java, page)
        // an "all" link opens the organisation's albums of the link's type, under the header's title
        fun all(header: View, link: Int, title: String, albumTypeId: String, albumIds: List<Int>) {
            // The link is asserted visible before it is clicked, so a hidden link fails here
            // rather than at the click.
            header.findViewById<View>(link).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
            val albums = open(FeatureListActivity::class.java, page)
            assertEquals(title, albums.requireViewById<TextView>(R.id.tv_list_title).text.toString())
            // The album type id reaches the list's PageStateViewModel as text: "1" for the recent
            // link, "2" for the limited-free one.
            assertEquals(albumTypeId, ViewModelProvider(albums)[PageStateViewModel::class.java].albumTypeId)
            // Polled until the album ids equal the list, in order.
            awaitTrue("the organisation's albums") { albums.albumList.map { it.albumId } == albumIds }
        }
        all(page.recentView!!, R.id.recent_all_TV, "最近更新", "1", listOf(701))
        all(page.limitView!!, R.id.limit_all_TV, "限时免费", "2", listOf(702, 703, 704))
    }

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
        // The article is loaded after the screen opens, so its title is awaited before it is
        // compared.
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
        // The read count is shown as the number followed by 人阅读.
        assertEquals("3100人阅读", row.findViewById<TextView>(R.id.article_read).text.toString())
        row.performClick()
        val detail = open(ArticleDetailActivity::class.java, list)
        // The author is awaited as well, since the article is loaded after the screen opens.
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
        // Signed out, the message entry opens LoginByMobileActivity instead of the message center.
        open(LoginByMobileActivity::class.java, main)
    }

    @Test
    fun aMessageOfTheCenterIsReadAndShown() {
        logInAsTeacher()
        tab().requireView().findViewById<View>(R.id.message_layout).performClick()
        val center = open(MessageCenterActivity::class.java, main)
        awaitTrue("the message types") { center.messageList.size == 2 }
        // The message type with typeId 2 has one unread message; its row, the second, is the one
        // opened.
        assertEquals(1, center.messageList.first { it.typeId == 2 }.unreadNum)
        center.requireViewById<RecyclerView>(R.id.message_recycler).row(1).performClick()
        val list = open(MessageListActivity::class.java, center)
        awaitTrue("the messages") { list.messageList.size == 1 }
        val row = list.requireViewById<RecyclerView>(R.id.message_recycler).row(0)
        // The read marker shows before the click and is gone right after it, before any server
        // answer is handled; the server's store is then polled until message 703 has status 1.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.message_read).visibility)
        row.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.message_read).visibility)
        val article = open(ArticleDetailActivity::class.java, list)
        idle()
        assertEquals("暑期活动", article.requireViewById<TextView>(R.id.article_title).text.toString())
        awaitTrue("the read mark") { server.store().table("messages").map { it.asJsonObject }.single { it["messageId"].asInt == 703 }["status"].asInt == 1 }
    }
}
