/*
 * Exercises the search and document screens from the discover tab through real clicks. Helpers lay
 * views out by hand at a fixed size wherever rows or dialog contents must exist before they are
 * read. searchFor types a keyword, fires the search action and lays out the results twice, once
 * before and once after the documents arrive; fullSearch and openFirstResult build on it. Tests
 * wait with awaitTrue for server answers, then check adapter data, view text, the server store,
 * ZxxkApplication's search history and the download table.
 */
package com.callalio.page.resource

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model2.ArticleRecord
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Document
import com.callalio.bean.ResourceBean
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.search.AggregateSearchActivity
import com.callalio.page.search.SearchActivity
import com.callalio.page.search.SearchResultActivity
import com.callalio.page.search.SearchSynthesisFragment
import cn.jzvd.JzvdStd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The search from the discover tab's box, a result's detail, reading, video and download, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceTest : AppTest() {
    /**
     * Clicks and then idles the main looper, so any handlers the click posted have run before the
     * next line reads the screen.
     */
    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Measures and lays out at exactly 1080×1920, so that lists bind rows and dialogs place their
     * children before holders or texts are looked up.
     */
    private fun View.layOut() = run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Walks the tree depth first and lazily, each view before its children, so withText stops at
     * the first match.
     */
    private fun View.views(): Sequence<View> = sequenceOf(this) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).views() } } ?: emptySequence())

    /** The laid-out view showing [text]. */
    private fun View.withText(text: String) = views().firstOrNull { it is TextView && it.text.toString() == text }

    /**
     * The cast to BaseQuickAdapter is checked but its Document type is not; other items fail only
     * when an item is read as a Document.
     */
    @Suppress("UNCHECKED_CAST")
    private val RecyclerView.documents get() = (adapter as BaseQuickAdapter<Document, *>).data


    /** Types [keyword] into the search opened by the discover tab's box; its 资料 tab's list. */
    private fun searchFor(keyword: String): Pair<AggregateSearchActivity, RecyclerView> {
        main.click(R.id.discover_search_box)
        val search = open(SearchActivity::class.java, main)
        // Setting the text does not search by itself; onEditorAction with IME_ACTION_SEARCH
        // submits it.
        search.requireViewById<EditText>(R.id.search_search_box).apply { setText(keyword) }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = open(AggregateSearchActivity::class.java, search)
        // The first layout lets the results screen's views attach before the wait for documents.
        results.window.decorView.layOut()
        val list = results.requireViewById<RecyclerView>(R.id.resource_list_recycler)
        awaitTrue("the results") { list.documents.isNotEmpty() }
        // Laid out again after the documents arrive, so rows such as position 0 exist for
        // openFirstResult.
        results.window.decorView.layOut()
        return results to list
    }

    /** The full search of [keyword], opened from its results. */
    private fun fullSearch(keyword: String): Pair<ResourceSearchActivity, RecyclerView> {
        // The results screen is only the way into the full search; its list is dropped.
        val (results, _) = searchFor(keyword)
        results.click(R.id.screen_layout)
        val full = open(ResourceSearchActivity::class.java, results)
        return full to full.requireViewById(R.id.resource_search_list)
    }

    /** The detail of the first result for [keyword]. */
    private fun openFirstResult(keyword: String): ResourceActivity {
        val (results, list) = searchFor(keyword)
        // Relies on the second layout in searchFor; the holder is null until the row is bound, and
        // the !! would fail.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = open(ResourceActivity::class.java, results)
        awaitTrue("the document's detail") { detail.documentInfoBean != null }
        return detail
    }

    @Test
    fun aKeywordListsItsMatchesEntersTheHistoryAndLeadsToTheFullSearch() {
        val (results, list) = searchFor("数学")
        // Both documents matching 数学, in the order the server returns them.
        assertEquals(listOf(501, 502), list.documents.map { it.documentId })
        // The keyword is appended to the history, so it is the last entry.
        assertEquals("数学", ZxxkApplication.searchHistory.last())
        // on the overview, the 资料 section's header leads to the 资料 tab
        val pager = results.requireViewById<ViewPager>(R.id.search_view_pager).apply { currentItem = 0 }
        val overview = results.supportFragmentManager.fragments.filterIsInstance<SearchSynthesisFragment>().single()
        awaitTrue("the overview") { overview.resourceAdapter.data.any { it.name == "资料" } }
        // Calls the header listener directly with the 资料 section's position; the listener moves
        // the pager to the 资料 tab.
        overview.clickAdapter.onHeaderClick(pager, 0, overview.resourceAdapter.data.indexOfFirst { it.name == "资料" })
        assertEquals(1, pager.currentItem)
        results.click(R.id.screen_layout)
        val full = open(ResourceSearchActivity::class.java, results)
        val all = full.requireViewById<RecyclerView>(R.id.resource_search_list)
        // Two matches fit within the first page of 20 seen in theFullSearchLoadsMoreUntilItsEnd,
        // so the more button stays hidden.
        awaitTrue("the full results") { all.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, full.requireViewById<View>(R.id.resource_search_more).visibility)
    }

    @Test
    fun aBlankKeywordSearchesNothing() {
        main.click(R.id.discover_search_box)
        val search = open(SearchActivity::class.java, main)
        // toList takes a copy, so the comparison below is against the history as it was before the
        // search.
        val history = ZxxkApplication.searchHistory.toList()
        search.requireViewById<EditText>(R.id.search_search_box).apply { setText("  ") }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        // A keyword made only of spaces starts no results screen and leaves the history unchanged.
        assertNull(shadowOf(search).nextStartedActivity)
        assertEquals(history, ZxxkApplication.searchHistory)
    }

    @Test
    fun aResultsDetailShowsTheDocumentAndCollectsIt() {
        logInAsTeacher()
        val detail = openFirstResult("期中")
        assertEquals("七年级数学期中试卷", detail.text(R.id.resource_title))
        // A free document hides the buy layout.
        assertEquals(View.GONE, detail.requireViewById<View>(R.id.buy_layout).visibility)
        awaitTrue("the recommendations") { detail.docRecommendList.isNotEmpty() }
        // Collecting and then cancelling toggles the label; the empty collects table afterwards
        // shows that the cancel removed the row.
        detail.click(R.id.collect_layout)
        awaitTrue("the collect") { detail.text(R.id.collect_TV) == "已收藏" }
        detail.click(R.id.collect_layout)
        awaitTrue("the collect to be cancelled") { detail.text(R.id.collect_TV) == "收藏" }
        assertEquals(0, server.store().table("collects").size())
    }

    @Test
    fun aDocumentShowsTheAlbumHoldingIt() {
        val detail = openFirstResult("周练")
        awaitTrue("its album") { detail.albumList.isNotEmpty() }
        // Both albums that hold the first 周练 result, in the order the server returns them.
        assertEquals(listOf("高一数学周练专辑", "高考一轮复习专辑"), detail.albumList.map { it.title })
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.to_set_layout).visibility)
        assertEquals("进入专辑", detail.text(R.id.to_set_TV))
    }

    @Test
    fun collectingNeedsALogin() {
        val detail = openFirstResult("期中")
        // Without a login, the collect click starts the mobile login instead of collecting.
        detail.click(R.id.collect_layout)
        assertEquals(LoginByMobileActivity::class.java.name,
            shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFreeDocumentIsDownloadedToAFileAndRecorded() {
        logInAsTeacher()
        val detail = openFirstResult("期中")
        detail.click(R.id.download_button)
        // the downloader hands its results to the screen in batches, every 10 ms
        awaitTrue("the download") {
            // Each poll moves the looper's clock forward by 10 ms, which idle alone would not do,
            // so the batched updates are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            detail.text(R.id.download_button) == "文档查看"
        }
        // The download record is keyed by the document's id, 501.
        val record = ZxxkApplication.instance.daoSession.downloadFileEntityDao.load(501L)
        // Reading the saved file back checks that the server's body, the document's title, was
        // written to the recorded path.
        assertEquals("七年级数学期中试卷", File(record.filePath).readText())
    }

    @Test
    fun aVideoResultOpensThePlayerOnItsPreview() {
        val (results, list) = searchFor("实验")
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val video = open(ResourceVideoActivity::class.java, results)
        val player = video.requireViewById<JzvdStd>(R.id.video_player)
        // The player's data source stays null until the preview has been handed to it.
        awaitTrue("the preview") { player.jzDataSource != null }
        // The preview URL is the path the server gave, with no host.
        assertEquals("/media/504.mp4", player.jzDataSource.currentUrl.toString())
    }

    @Test
    fun aPaidDocumentShowsTheMemberPromptsAndIsNotDownloaded() {
        logInAsTeacher()
        val detail = openFirstResult("单元")
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.buy_layout).visibility)
        assertEquals("开通会员免费下载", detail.text(R.id.vip_price))
        // The member prompt starts the member centre; only the queued intent is checked.
        detail.click(R.id.goto_month_member)
        assertEquals(MemberCenterActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        detail.click(R.id.download_button)
        awaitTrue("the server's refusal") { ShadowToast.showedToast("该资料需购买后下载") }
        // After the server's refusal, no download record exists and the button keeps its download
        // label.
        assertNull(detail.downloadFileEntity)
        assertEquals("文档下载", detail.text(R.id.download_button))
    }

    @Test
    fun theDetailsReadButtonShowsThePreviewPages() {
        logInAsTeacher()
        val detail = openFirstResult("期中")
        detail.click(R.id.read_button)
        val read = open(ResourceReadActivity::class.java, detail)
        // Three preview pages, counted from 1 in the indicator.
        awaitTrue("the pages") { read.text(R.id.dialog_view_pager_indicator) == "1/3" }
        val pager = read.requireViewById<ViewPager>(R.id.dialog_image_view_pager)
        // the pager lays its pages out on the next frames, then Glide fetches the image into the first
        awaitTrue("the first page's image") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            (pager.getChildAt(0) as? ImageView)?.drawable != null
        }
        // Moving to index 2, the last page, shows 3/3.
        pager.currentItem = 2
        assertEquals("3/3", read.text(R.id.dialog_view_pager_indicator))
    }

    @Test
    fun downloadRecordsAreKeptNewestFirst() {
        val dao = ZxxkApplication.instance.daoSession.downloadFileEntityDao
        // Record 7 is written twice; insertOrReplace keeps one row for it, holding the later
        // opened flag, so the list has two rows.
        dao.insertOrReplace(ArticleRecord(7L, 0, "旧", "pdf", "u1", "p1", "1页", "1K", "doc", false, false, false, null, 100L))
        dao.insertOrReplace(ArticleRecord(8L, 0, "新", "pdf", "u2", "p2", "2页", "2K", "doc", false, false, false, null, 200L))
        dao.insertOrReplace(ArticleRecord(7L, 0, "旧", "pdf", "u1", "p1", "1页", "1K", "doc", true, false, false, null, 100L))
        // Sorted by CreatTime descending, 8 at 200 comes before 7 at 100.
        val list = dao.queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list()
        assertEquals(listOf(8L, 7L), list.map { it.key })
        assertTrue(dao.load(7L).isOpened)
    }

    @Test
    fun aLinksFiltersNarrowTheSearchAndAbsentOnesAreLeftOut() {
        // provider is passed as the string "null", which counts as absent; stage 3 and subject 3
        // leave four results.
        ResourceSearchActivity.start(main, Intent(), mapOf("stageId" to "3", "subjectId" to "3", "provider" to "null"), 3)
        val search = open(ResourceSearchActivity::class.java, main)
        val list = search.requireViewById<RecyclerView>(R.id.resource_search_list)
        awaitTrue("the results") { list.adapter!!.itemCount == 4 }
    }

    @Test
    fun theFilterDialogsTypeNarrowsTheFullSearchAndItsResetWidensIt() {
        val (full, list) = fullSearch("七年级")
        // Three 七年级 documents before any filter.
        awaitTrue("the full results") { list.adapter!!.itemCount == 3 }
        full.click(R.id.screen_string)
        // The dialog's decor view, searched by text below.
        val panel = full.filterDialog.requireDialog().window!!.decorView
        // the dialog's window lays itself out on the next frames
        awaitTrue("the types") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); panel.withText("试卷") != null }
        // Choosing the paper type and confirming narrows the list to two documents, 501 and 502.
        panel.withText("试卷")!!.performClick()
        panel.findViewById<View>(R.id.confirm_tv).performClick()
        awaitTrue("the papers") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf(501, 502), full.documentList.map { (it as ResourceBean).softId })
        full.click(R.id.screen_string)
        // The panel captured earlier is reused after reopening; reset brings back all three
        // results.
        panel.findViewById<View>(R.id.reset_tv).performClick()
        awaitTrue("all results again") { list.adapter!!.itemCount == 3 }
    }

    @Test
    fun theFullSearchLoadsMoreUntilItsEnd() {
        val (full, list) = fullSearch("周练")
        // A first page of 20 out of 21 周练 matches, so the more button is shown.
        awaitTrue("the first page") { list.adapter!!.itemCount == 20 }
        assertEquals(View.VISIBLE, full.requireViewById<View>(R.id.resource_search_more).visibility)
        full.click(R.id.resource_search_more)
        // The second page adds the one remaining match, and the button hides at the end.
        awaitTrue("the last page") { list.adapter!!.itemCount == 21 }
        assertEquals(View.GONE, full.requireViewById<View>(R.id.resource_search_more).visibility)
    }

    @Test
    fun aPapersTagsShowAndItsVersionDialogOpensAnotherVersion() {
        val detail = openFirstResult("期末")
        // Two tags for this paper.
        awaitTrue("the tags") { detail.requireViewById<ViewGroup>(R.id.paper_tag).childCount == 2 }
        detail.click(R.id.ll_switch)
        // The version dialog is laid out by hand so that withText can find its labels.
        val versions = detail.tagDialogFragment.requireDialog().window!!.decorView.apply { layOut() }
        assertTrue(versions.withText("教材版本") != null && versions.withText("人教版") != null)
        // Picking another version reloads the detail with that version's document.
        versions.withText("外研版")!!.performClick()
        awaitTrue("the other version") { detail.text(R.id.resource_title) == "八年级英语期末试卷（外研版）" }
    }

    @Test
    fun theResourceListsStageFilterNarrowsAKeywordsResults() {
        ResourceListActivity.start(main, "练")
        val results = open(ResourceListActivity::class.java, main)
        // Waits for a page of 10 and for the stage list that the filter pop-up shows.
        awaitTrue("a page of results and the stages") { results.resourceList.size == 10 && results.stageList.isNotEmpty() }
        results.click(R.id.screen_layout)
        // The 初中 row is the label's parent; clicking that row selects the stage, and sure then
        // applies it.
        val popup = results.popupView!!.apply { layOut() }
        (popup.withText("初中")!!.parent as View).performClick()
        popup.findViewById<View>(R.id.sure).performClick()
        // Only 503 and 1002 remain for 初中.
        awaitTrue("the stage's results") { results.resourceList.map { it.softId } == listOf(503, 1002) }
        assertEquals("- 初中 -", results.text(R.id.tv_screen_condition))
        // Lays out the list so that the first row's counts can be read.
        val row = results.requireViewById<RecyclerView>(R.id.resource_list_recycler).apply { layOut() }.getChildAt(0)
        assertEquals("80人阅读 5人下载", listOf(R.id.item_resource_read_count, R.id.item_resource_download_count)
            .joinToString(" ") { row.findViewById<TextView>(it).text })
    }

    @Test
    fun theOldResultScreenListsAKeywordsMatches() {
        SearchResultActivity.start(main, "数学")
        val results = open(SearchResultActivity::class.java, main)
        awaitTrue("the results") { results.resultList.isNotEmpty() }
        // The older result screen lists the same two 数学 documents as the aggregate search.
        assertEquals(listOf(501, 502), results.resultList.map { it.documentId })
    }
}
