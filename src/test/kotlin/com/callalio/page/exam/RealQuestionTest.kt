package com.callalio.page.exam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.util.CacheUtils
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The past papers' page (job: exam pages), opened from the main screen as the app's link router
 * opens it, against the stand-in server: one tab per year, the year's areas, and a subject's paper.
 */
@RunWith(RobolectricTestRunner::class)
class RealQuestionTest {
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startApp() {
        TestServer.start()
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
            .also { opened.add(it) }.get()
    }

    @After
    fun closeScreens() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun openPastPapers(): RealQuestionActivity {
        RealQuestionActivity.start(main)
        val intent: Intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(RealQuestionActivity::class.java, intent).setup()
            .also { opened.add(it) }.get()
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
}
