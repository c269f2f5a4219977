package com.callalio.page.exam

import app.net.AppTest
import android.os.Looper
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.awaitTrue
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The senior-exam articles page (job: exam pages), opened from the main screen as the link router
 * opens it: all articles first, then those of the province picked in the filter.
 */
@RunWith(RobolectricTestRunner::class)
class ZhongkaoArticleTest : AppTest() {
    @Test
    fun articlesOfAllProvincesThenOfThePickedOne() {
        ZhongkaoArticleActivity.start(main)
        val page = open(ZhongkaoArticleActivity::class.java, main)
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
