package com.callalio.page.exam

import app.net.AppTest
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.awaitTrue
import com.callalio.page.main.discover.ArticleDetailActivity
import com.callalio.page.resource.ResourceActivity
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The past papers' and compositions' pages (job: exam pages), opened from the main screen as the
 * link router opens them, against the stand-in server: one tab per year, the year's areas or
 * compositions, and what their items open.
 */
@RunWith(RobolectricTestRunner::class)
class RealQuestionTest : AppTest() {
    private fun openPastPapers(): RealQuestionActivity {
        RealQuestionActivity.start(main)
        return open(RealQuestionActivity::class.java, main)
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun yearsBecomeTabsAndTheYearShowsItsAreas() {
        val page = openPastPapers()
        val tabs = page.requireViewById<TabLayout>(R.id.question_year_layout)
        awaitTrue("the years") { tabs.tabCount > 0 }
        assertEquals("2024", tabs.getTabAt(0)!!.text)
        val fragment = page.fragmentList[0] as RealQuestionFragment
        awaitTrue("the year's areas") { fragment.realQuestionList.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        val areas = fragment.requireView().findViewById<RecyclerView>(R.id.area_recycler)
        assertEquals(listOf("全国甲卷", "北京卷"), areas.texts(R.id.real_area_TV))
        // until an area is picked the first is the selected one
        assertEquals(true, fragment.realQuestionList[0].selected)
        assertEquals(1, page.requireViewById<ViewPager>(R.id.question_year_pager).adapter!!.count)
    }

    @Test
    fun aSubjectWithAPaperOpensIt_oneWithoutOpensNothing() {
        val page = openPastPapers()
        awaitTrue("the years") { page.fragmentList.isNotEmpty() }
        val fragment = page.fragmentList[0] as RealQuestionFragment
        awaitTrue("the year's areas") { fragment.realQuestionList.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.real_questions_recycler)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val subjects = rows.getChildAt(0).findViewById<RecyclerView>(R.id.real_question_subjects_RV)
        subjects.measure(0, 0); subjects.layout(0, 0, 1080, 2000)
        subjects.getChildAt(0).findViewById<TextView>(R.id.subject_question_TV).performClick()
        val paper = shadowOf(page).nextStartedActivity
        assertEquals(ResourceActivity::class.java.name, paper.component!!.className)

        // the second area's first subject has no analysis
        val second = rows.getChildAt(1).findViewById<RecyclerView>(R.id.real_question_subjects_RV)
        second.measure(0, 0); second.layout(0, 0, 1080, 2000)
        second.getChildAt(0).findViewById<TextView>(R.id.subject_question_explain_TV).performClick()
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun compositionYearsBecomeTabsAndACompositionOpens() {
        CompositionActivity.start(main)
        val page = open(CompositionActivity::class.java, main)
        awaitTrue("the years") { page.fragmentList.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("2024", "2023"), page.yearList)
        val list = page.fragmentList[0].requireView().findViewById<RecyclerView>(R.id.composition_recycler)
        assertEquals(listOf("作文一"), list.texts(R.id.composition_title))
        list.getChildAt(0).performClick()
        assertEquals(ArticleDetailActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
