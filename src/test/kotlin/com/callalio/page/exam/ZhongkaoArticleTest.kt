package com.callalio.page.exam

import android.app.Activity
import android.os.Looper
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The senior-exam articles page (job: exam pages), opened from the main screen as the link router
 * opens it: all articles first, then those of the province picked in the filter.
 */
@RunWith(RobolectricTestRunner::class)
class ZhongkaoArticleTest {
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

    @Test
    fun articlesOfAllProvincesThenOfThePickedOne() {
        ZhongkaoArticleActivity.start(main)
        val page = Robolectric.buildActivity(ZhongkaoArticleActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().also { opened.add(it) }.get()
        awaitTrue("the articles") { page.articleList.size == 3 }
        awaitTrue("the provinces and years") { page.provincesList.isNotEmpty() && page.yearsList.isNotEmpty() }
        assertEquals(listOf("北京", "上海"), page.provincesList.map { it.name })
        assertEquals("不限", page.yearsList[0].name)

        page.requireViewById<TextView>(R.id.province_TV).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val grid = popup.contentView.findViewById<RecyclerView>(R.id.select_window_GV)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1000)
        grid.getChildAt(0).performClick()
        awaitTrue("Beijing's articles") { page.articleList.size == 2 }
        assertEquals(listOf(7101, 7103), page.articleList.map { it.articleId })
    }
}
