package com.callalio.page.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.resource.ResourceListActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

/**
 * The resource list with its filters (stage, subject and the others), from the main screen against
 * the stand-in server. Nothing in the app opens the list yet, so the tests start it the way its
 * companion does.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceListTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startApp() {
        server = TestServer.start()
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

    private fun openList(params: Map<String, String>): ResourceListActivity {
        ResourceListActivity.start(main, params)
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(ResourceListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ResourceListActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    private fun ResourceListActivity.titles(): List<String> = resourceList.map { it.softName ?: "" }

    private fun ResourceListActivity.condition() = requireViewById<TextView>(R.id.tv_screen_condition).text.toString()

    @Test
    fun stageAndSubjectFromTheCallerNarrowTheList() {
        val list = openList(mapOf("departmentId" to "3", "subjectId" to "9"))
        awaitTrue("the results") { list.resourceList.isNotEmpty() }
        assertEquals(listOf("七年级英语阅读练习"), list.titles())
        awaitTrue("the filter labels") { list.condition() == "- 初中 · 英语 -" }
    }

    @Test
    fun aSubjectChosenInThePopupNarrowsTheList() {
        val list = openList(mapOf("departmentId" to "3"))
        awaitTrue("the results") { list.resourceList.size == 3 }
        awaitTrue("the subjects") { list.subjectsList.size == 2 }
        list.requireViewById<View>(R.id.screen_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = list.popupView!!
        val subjects = popup.findViewById<RecyclerView>(R.id.subject_recycler)
        subjects.measure(0, 0); subjects.layout(0, 0, 1080, 400)
        subjects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(list.subjectsList[0].selected)
        popup.findViewById<View>(R.id.sure).performClick()
        awaitTrue("the narrowed results") { list.resourceList.size == 2 }
        assertEquals(listOf("七年级数学期中试卷", "七年级数学单元测验"), list.titles())
        awaitTrue("the filter labels") { list.condition() == "- 初中 · 数学 -" }
    }

    @Test
    fun aKeywordSearchesAndTheNextPageAddsNothingTwice() {
        val list = openList(mapOf())
        awaitTrue("the results") { list.resourceList.size == 3 }
        list.search("数学")
        awaitTrue("the keyword's results") { list.resourceList.size == 2 }
        assertEquals("数学", com.callalio.base.ZxxkApplication.searchHistory.last())
        // the next page is empty: the list keeps its rows and asks for the same page again
        val page = list.pageIndex
        list.getlist()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, list.resourceList.size)
        assertEquals(page, list.pageIndex)
    }

    @Test
    fun resetClearsEveryFilter() {
        val list = openList(mapOf("departmentId" to "3", "subjectId" to "8"))
        awaitTrue("the results") { list.resourceList.size == 2 }
        list.requireViewById<View>(R.id.screen_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.popupView!!.findViewById<View>(R.id.cancel).performClick()
        awaitTrue("all results") { list.resourceList.size == 3 }
        assertEquals(0, list.mydepartmentId)
        assertEquals(0, list.mychannelId)
        awaitTrue("no filter") { list.condition() == "- 暂未设置任何筛选条件 -" }
    }
}
