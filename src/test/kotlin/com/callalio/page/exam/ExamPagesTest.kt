/*
 * Opens the exam pages through their start methods from the main screen and checks what the
 * server's data becomes: tabs, list rows and the screen an item starts. Lists are read only after
 * awaitTrue sees the page's backing list filled, then laid out with laidOut so the RecyclerView
 * creates its rows. nextStartedActivity reports what a tap started without running it, while open
 * follows the started activity so its own page can be checked.
 */
package com.callalio.page.exam

import app.net.AppTest
import android.os.Looper
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.awaitTrue
import app.net.laidOut
import com.callalio.page.main.discover.ArticleDetailActivity
import com.callalio.page.main.discover.exam.KaoContentsActivity
import com.callalio.page.main.discover.exam.KaoContentsFragment
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.setresource.FeatureContentsFragment
import com.callalio.page.setresource.FeatureDetailActivity
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The exam pages (job: exam pages), opened from the main screen as the link router opens them,
 * against the stand-in server: past papers and compositions by year, senior-exam articles by
 * province, and what their items open.
 */
@RunWith(RobolectricTestRunner::class)
class ExamPagesTest : AppTest() {

    /**
     * Texts of the given view id across the laid-out rows; rows without that view are skipped.
     */
    private fun RecyclerView.texts(id: Int): List<String> {
        laidOut()
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun pastPaperYearsAreTabs_aSubjectsPaperOpens_oneWithoutAnalysisOpensNothing() {
        RealQuestionActivity.start(main)
        val page = open(RealQuestionActivity::class.java, main)
        val tabs = page.requireViewById<TabLayout>(R.id.question_year_layout)
        awaitTrue("the years") { tabs.tabCount > 0 }
        assertEquals("2024", tabs.getTabAt(0)!!.text)
        // The first tab's fragment holds that year's areas and papers.
        val fragment = page.fragmentList[0] as RealQuestionFragment
        awaitTrue("the year's areas") { fragment.realQuestionList.isNotEmpty() }
        // Drains the main looper so the adapters bind the list that was just filled.
        shadowOf(Looper.getMainLooper()).idle()
        val areas = fragment.requireView().findViewById<RecyclerView>(R.id.area_recycler)
        assertEquals(listOf("全国甲卷", "北京卷"), areas.texts(R.id.real_area_TV))
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.real_questions_recycler).laidOut()
        val subjects = rows.getChildAt(0).findViewById<RecyclerView>(R.id.real_question_subjects_RV).laidOut()
        // Tapping a subject's paper starts ResourceActivity.
        subjects.getChildAt(0).findViewById<TextView>(R.id.subject_question_TV).performClick()
        assertEquals(ResourceActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // the second area's first subject has no analysis
        val second = rows.getChildAt(1).findViewById<RecyclerView>(R.id.real_question_subjects_RV).laidOut()
        second.getChildAt(0).findViewById<TextView>(R.id.subject_question_explain_TV).performClick()
        // nextStartedActivity consumed the earlier intent, so null here means the second tap
        // started nothing.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aPackPaperOfTheJuniorExamPageOpensItsAlbumWithItsDocuments() {
        KaoContentsActivity.start(main, 3)
        val page = open(KaoContentsActivity::class.java, main)
        val exam = page.supportFragmentManager.fragments.filterIsInstance<KaoContentsFragment>().single()
        // Waits for a row of item type 4 before laying out the lists.
        awaitTrue("the pack papers") { exam.kaoMainList.any { it.itemType == 4 } }
        // The outer list is laid out first so the nested paper list exists and can be laid out in
        // turn.
        exam.requireView().findViewById<RecyclerView>(R.id.kao_recycler).laidOut()
        exam.requireView().findViewById<RecyclerView>(R.id.paper_recycler).laidOut().getChildAt(0).performClick()
        val album = open(FeatureDetailActivity::class.java, page)
        awaitTrue("the album") { album.titleList.isNotEmpty() }
        assertEquals("2024年高一数学期中试卷", album.requireViewById<TextView>(R.id.item_title).text.toString())
        val contents = album.supportFragmentManager.fragments.filterIsInstance<FeatureContentsFragment>().single()
        // The documents load after the album's title, so they get a wait of their own.
        awaitTrue("its documents") {
            contents.contentsFeatureList[0].documents.orEmpty().map { it.title } == listOf("期中试卷（原卷）", "期中试卷（解析）")
        }
    }

    @Test
    fun compositionYearsBecomeTabsAndACompositionOpens() {
        CompositionActivity.start(main)
        val page = open(CompositionActivity::class.java, main)
        // One fragment per year tab.
        awaitTrue("the years") { page.fragmentList.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("2024", "2023"), page.yearList)
        val list = page.fragmentList[0].requireView().findViewById<RecyclerView>(R.id.composition_recycler)
        assertEquals(listOf("作文一"), list.texts(R.id.composition_title))
        // Tapping the row opens the article page, whose title arrives later and is awaited.
        list.getChildAt(0).performClick()
        val article = open(ArticleDetailActivity::class.java, page)
        awaitTrue("the composition") { article.requireViewById<TextView>(R.id.article_title).text.toString() == "作文一" }
    }

    @Test
    fun articlesOfAllProvincesThenOfThePickedOne() {
        ZhongkaoArticleActivity.start(main)
        val page = open(ZhongkaoArticleActivity::class.java, main)
        // Three articles before any province is picked.
        awaitTrue("the articles") { page.articleList.size == 3 }
        awaitTrue("the provinces and years") { page.provincesList.isNotEmpty() && page.yearsList.isNotEmpty() }
        assertEquals(listOf("北京", "上海"), page.provincesList.map { it.name })
        assertEquals("不限", page.yearsList[0].name)

        page.requireViewById<TextView>(R.id.province_TV).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val grid = popup.contentView.findViewById<RecyclerView>(R.id.select_window_GV)
        // Picking the first grid cell reloads the list with that province's two articles, 7101 and
        // 7103.
        grid.laidOut().getChildAt(0).performClick()
        awaitTrue("Beijing's articles") { page.articleList.size == 2 }
        assertEquals(listOf(7101, 7103), page.articleList.map { it.articleId })
    }
}
