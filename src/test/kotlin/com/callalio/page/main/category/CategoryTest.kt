package com.callalio.page.main.category

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The category tab (stages, subjects, a subject's links), opened from the main screen's tabs
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryTest : AppTest() {
    private inline fun <reified T : Fragment> List<Fragment>.one(): T = filterIsInstance<T>().single()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 480, 4000) }

    @Test
    fun categoryTabShowsTheStagesSubjectsAndLinks() {
        main.requireViewById<View>(R.id.main_tab_1).performClick()
        idle()
        val category = main.supportFragmentManager.fragments.one<CategoryFragment>()
        awaitTrue("the stages") { category.departments.size == 3 }
        // with no saved setting the third stage (senior high) is shown
        assertEquals(2, category.requireView().findViewById<ViewPager>(R.id.category_view_pager).currentItem)
        val detail = category.childFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>()
            .first { it.arguments!!.getInt("stageId") == 4 }
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.category_detail_recycler)
        // last subject selected: the Android banner, the search entrance, two floors
        awaitTrue("the subject's page") { rows.adapter!!.itemCount == 4 }

        val entrance = rows.laidOut().findViewHolderForAdapterPosition(1)!!.itemView
        entrance.findViewById<View>(R.id.category_entrance_left).performClick()
        val search = shadowOf(main).nextStartedActivity
        assertEquals(ResourceSearchActivity::class.java.name, search.component!!.className)
        @Suppress("UNCHECKED_CAST")
        assertEquals("4", (search.getSerializableExtra("params") as Map<String, String>)["stageId"])
    }

    @Test
    fun savedSubjectPicksItsPage() {
        CacheUtils.putString("user_setting", """{"stageId":4,"subjectId":1}""")
        main.requireViewById<View>(R.id.main_tab_1).performClick()
        idle()
        val category = main.supportFragmentManager.fragments.one<CategoryFragment>()
        awaitTrue("the stages") { category.departments.size == 3 }
        val detail = category.childFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>()
            .first { it.arguments!!.getInt("stageId") == 4 }
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.category_detail_recycler)
        // no banner for this subject: the entrance and its one floor
        awaitTrue("the saved subject's page") { rows.adapter!!.itemCount == 2 }
    }
}
