/*
 * Opens album, paper and subject screens through their start methods, as the link router would,
 * and checks their loaded contents, share links, author pages and nested catalogs. Rows are read
 * after laying lists out with texts or laidOut, and fragments are found by type or tag in each
 * activity's fragment manager. back() returns to the previous screen so that a test can move on
 * from a detail, and opened.last() is the newest activity controller, used to recreate a screen.
 * The server's URL forms part of the expected share text.
 */
package com.callalio.page.setresource

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.answers
import app.net.awaitTrue
import app.net.laidOut
import com.callalio.page.infopage.UserInfoPageActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceVideoActivity
import com.callalio.viewmodel.CatalogViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Feature albums, papers and subject albums (jobs: feature albums, papers, subject albums), opened
 * from the main screen as the link router opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SetResourceTest : AppTest() {
    /**
     * Idles first, then measures with unspecified specs and lays out 4000 px tall so every row of
     * a short list is bound; rows lacking the id are skipped.
     */
    private fun RecyclerView.texts(id: Int): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun featureListOfATypeOpensAnAlbumWithBriefAndContents() {
        // Album type 2401 with its title, passed as a link would pass them.
        FeatureListActivity.start(main, mapOf("albumTypeId" to "2401", "titleName" to "同步专辑"))
        val list = open(FeatureListActivity::class.java, main)
        awaitTrue("the albums") { list.featureAdapter.data.isNotEmpty() }
        val rows = list.requireViewById<RecyclerView>(R.id.feature_recycler)
        // Both albums of this type, in row order.
        assertEquals(listOf("高一数学同步专辑", "高考英语冲刺专辑"), rows.texts(R.id.item_title))

        // Row 0 opens the first album.
        rows.getChildAt(0).performClick()
        val detail = open(FeatureDetailActivity::class.java, list)
        awaitTrue("the album") { detail.titleList.size == 2 }
        // The idle lets the tab fragments attach before the brief and count are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("简介", "目录"), detail.titleList)
        assertEquals("高一数学上册同步课件与练习。", detail.requireViewById<TextView>(R.id.brief_TV).text.toString())
        // Three documents in this album, the same count the next test waits for.
        assertEquals("共3份文档", detail.requireViewById<TextView>(R.id.all_num_TV).text.toString())

        // its share copies the album's title and page
        awaitTrue("the share info") { detail.shareInfoBean != null }
        // The toolbar's first right icon opens the share sheet.
        detail.requireViewById<View>(R.id.set_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (detail.supportFragmentManager.findFragmentByTag("") as DialogFragment).requireView().findViewById<View>(R.id.copy_link_LL).performClick()
        // The copied text is the title plus the share URL, which carries the album id 3001 in its
        // path.
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("高一数学同步专辑 ${server.url()}/share/4/3001", clipboard.text.toString())
        // its author's page
        detail.requireViewById<View>(R.id.author_in_TV).performClick()
        val author = open(UserInfoPageActivity::class.java, detail)
        awaitTrue("the author's page") { author.headView?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "数学教研组" }
        // a share sheet shown while the screen turns closes
        back()
        // The share sheet is opened again, this time to check it across a recreate.
        detail.requireViewById<View>(R.id.set_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreating the newest activity simulates the screen turning.
        opened.last().recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate makes a new activity, so it is read again from the controller rather than from
        // the old detail.
        assertNull((opened.last().get() as FeatureDetailActivity).supportFragmentManager.findFragmentByTag(""))
    }

    @Test
    fun anAlbumsDocumentsOpenTheirDetailsWhoseAlbumAndAuthorOpen() {
        // 3001 is the album named in the first test's share URL.
        FeatureDetailActivity.start(main, 3001, 3)
        val album = open(FeatureDetailActivity::class.java, main)
        awaitTrue("the album") { album.titleList.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        val contents = album.supportFragmentManager.fragments.filterIsInstance<FeatureContentsFragment>().single()
        // Three documents across all catalogs; a catalog whose documents are null counts 0.
        awaitTrue("its documents") { contents.contentsFeatureList.sumOf { it.documents?.size ?: 0 } == 3 }
        val rows = contents.requireView().findViewById<RecyclerView>(R.id.contents_recycler)
        // Laying out the outer list binds its catalog rows.
        rows.laidOut()
        // Nested lists are kept only when they show resource rows; catalogs[0] then leads to a
        // document and catalogs[1] to a video.
        val catalogs = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView>(R.id.contents_parent_recycler) }
            .filter { it.adapter is FeatureContentsResourceAdapter }
        // Each inner list needs its own layout before its first row exists.
        catalogs[0].laidOut().getChildAt(0).performClick()
        val detail = open(ResourceActivity::class.java, album)
        // The detail opened is the first document of the first catalog.
        awaitTrue("the document") { detail.documentInfoBean?.title == "集合的概念课件" }
        // 所属专辑 lists the album, which 进入专辑 opens; the author row opens the author's page
        awaitTrue("its albums") { detail.albumList.isNotEmpty() }
        assertEquals(listOf("高一数学同步专辑"), detail.requireViewById<RecyclerView>(R.id.resource_feature_recycler).texts(R.id.item_title))
        detail.requireViewById<View>(R.id.to_set_layout).performClick()
        // The album screen receives 3001 through its featureId extra.
        assertEquals(3001, open(FeatureDetailActivity::class.java, detail).intent.getIntExtra("featureId", 0))
        back()
        // The resource_album row opens the author's page on this screen.
        detail.requireViewById<View>(R.id.resource_album).performClick()
        val author = open(UserInfoPageActivity::class.java, detail)
        awaitTrue("the author's page") { author.headView?.findViewById<TextView>(R.id.user_name)?.text?.toString() == "wangxue" }
        // The two backs leave the author page and then the detail, returning to the album.
        back()
        back()
        // the video's 进入专辑 opens its album too
        catalogs[1].laidOut().getChildAt(0).performClick()
        // The second catalog's first row opens the video screen.
        val video = open(ResourceVideoActivity::class.java, album)
        awaitTrue("the video's albums") { video.albumList.isNotEmpty() }
        video.requireViewById<View>(R.id.to_set_layout).performClick()
        assertEquals(3001, open(FeatureDetailActivity::class.java, video).intent.getIntExtra("featureId", 0))
    }

    @Test
    fun paperSearchListsTheMatchingPapers_aPaperShowsItsDetail() {
        PaperListActivity.startWithKeyword(main, "月考")
        val list = open(PaperListActivity::class.java, main)
        awaitTrue("the papers") { list.paperAdapter.data.isNotEmpty() }
        // Only paper 4002 matches 月考.
        assertEquals(listOf(4002), list.paperAdapter.data.map { it.id })

        PaperDetailActivity.start(main, 4001, 3)
        val detail = open(PaperDetailActivity::class.java, main)
        awaitTrue("the paper") { detail.requireViewById<TextView>(R.id.item_title).text.contains("期中试卷") }
        assertEquals("作者：数学教研组", detail.requireViewById<TextView>(R.id.author_TV).text.toString())
        awaitTrue("the paper's share info") { detail.shareInfoBean != null }
        // its author's page, which stage 2 doesn't open
        detail.requireViewById<View>(R.id.author_in_TV).performClick()
        // With stage 3, the author click starts the author's page.
        assertEquals(UserInfoPageActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        back()
        // The same paper with stage 2, whose author click starts nothing.
        PaperDetailActivity.start(main, 4001, 2)
        val stage2 = open(PaperDetailActivity::class.java, main)
        awaitTrue("the paper") { stage2.requireViewById<TextView>(R.id.item_title).text.contains("期中试卷") }
        stage2.requireViewById<View>(R.id.author_in_TV).performClick()
        assertNull(shadowOf(stage2).nextStartedActivity)
    }

    @Test
    fun subjectShowsItsBriefAndItsCatalogsResources() {
        SubjectDetailActivity.start(main, 5001, 3)
        val page = open(SubjectDetailActivity::class.java, main)
        // Two fragments once the subject loads; index 1 is the contents.
        awaitTrue("the subject") { page.fragmentList.size == 2 }
        assertEquals("函数与导数专题资源。", page.requireViewById<TextView>(R.id.set_summary_TV).text.toString())
        val contents = page.fragmentList[1] as SubjectContentsFragment
        // Two resources on the first page.
        awaitTrue("the resources") { contents.contentsFeatureList.sumOf { it.documents?.size ?: 0 } == 2 }
        awaitTrue("the subject's share info") { page.shareInfoBean != null }
        // the list's end, as the collapsed bar lets it load more, asks for the next page
        val results = ViewModelProvider(contents).get(CatalogViewModel::class.java).subjectResourcesResult
        // Counts the answers delivered so far, so the next page shows up as one more.
        val before = answers(results)
        // Enabling load-more and auto-loading triggers the request for the next page.
        contents.requireView().findViewById<SmartRefreshLayout>(R.id.set_refresh_layout).run { setEnableLoadMore(true); autoLoadMore() }
        awaitTrue("the next page") { answers(results) == before + 1 }
        // The count stays at 2, so the next page brought no further documents.
        assertEquals(2, contents.contentsFeatureList.sumOf { it.documents?.size ?: 0 })
    }

    @Test
    fun anUnknownSubjectSaysSo() {
        SubjectDetailActivity.start(main, 5999, 3)
        val page = open(SubjectDetailActivity::class.java, main)
        // 5999 names no subject, so the toast appears.
        awaitTrue("the answer") { ShadowToast.showedToast("由于网络或资源，无法获取信息，请稍后重试") }
        // No fragments are made for an unknown subject.
        assertEquals(0, page.fragmentList.size)
    }
}
