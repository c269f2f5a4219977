package com.callalio.page.main.category

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitAnswered
import app.net.awaitTrue
import app.net.laidOut
import com.callalio.bean.Document
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The category tab (stages, subjects, a subject's links), opened from the main screen's tabs
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryTest : AppTest() {
    private inline fun <reified T : Fragment> List<Fragment>.one(): T = filterIsInstance<T>().single()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

    /** The category tab's page of senior high's subject [subjectId], saved as the user's setting. */
    private fun savedSubjectsPage(subjectId: Int): RecyclerView {
        CacheUtils.putString("user_setting", """{"stageId":4,"subjectId":$subjectId}""")
        main.requireViewById<View>(R.id.main_tab_1).performClick()
        idle()
        val category = main.supportFragmentManager.fragments.one<CategoryFragment>()
        awaitTrue("the stages") { category.departments.size == 3 }
        val detail = category.childFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>()
            .first { it.arguments!!.getInt("stageId") == 4 }
        return detail.requireView().findViewById(R.id.category_detail_recycler)
    }

    @Test
    fun savedSubjectPicksItsPage() {
        val rows = savedSubjectsPage(1)
        // no banner for this subject: the entrance and its one floor
        awaitTrue("the saved subject's page") { rows.adapter!!.itemCount == 2 }
    }

    /** The full search that the search entrance's [button] opens on senior high maths' page (its types' floor). */
    private fun openSearch(button: Int): ResourceSearchActivity {
        val rows = savedSubjectsPage(2)
        awaitTrue("the entrance and the floor") { rows.adapter!!.itemCount == 2 }
        rows.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(button).performClick()
        val search = open(ResourceSearchActivity::class.java, main)
        // the screen's first load and the one its subjects start (sent once they are shown) both
        // answered; two answers posted together reach the list as one value
        awaitTrue("the subjects") { search.subjectList.size == 4 }
        awaitAnswered(search.viewModel.getDocumentListLiveData, 1)
        return search
    }

    private val ResourceSearchActivity.documents get() = documentList.map { (it as Document).documentId }

    @Test
    fun theFilterSearchFindsAChaptersDocumentsAndSortsThem() {
        val search = openSearch(R.id.category_entrance_left)
        awaitTrue("the stages and the catalog") { search.departments.size == 3 && search.catalogList.size == 2 }
        assertEquals("数学", search.subjectList.single { it.isSelected }.name)
        search.requireViewById<View>(R.id.catalog_LL).performClick()
        val popup = search.getPopupWindow()
        assertTrue(popup.isShowing)
        search.popView!!.findViewById<RecyclerView>(R.id.pop_contents_recycler).laidOut()
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(popup.isShowing)
        assertEquals("第一章 集合与函数", search.requireViewById<TextView>(R.id.catalog_TV).text.toString())
        search.requireViewById<View>(R.id.resource_search_submit).performClick()
        awaitTrue("the chapter's documents") { search.documents == listOf(601, 602) }
        search.requireViewById<View>(R.id.search_sort_TV).performClick()
        awaitTrue("the newest first") { search.documents == listOf(602, 601) }
        assertTrue(search.requireViewById<View>(R.id.search_sort_TV).isSelected)
        // opened again, the popup shows the chosen chapter's sections; a section narrows the search
        val sections = search.popView!!.findViewById<RecyclerView>(R.id.pop_contents_child_recycler)
        search.requireViewById<View>(R.id.catalog_LL).performClick()
        sections.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("1.1 集合", search.requireViewById<TextView>(R.id.catalog_TV).text.toString())
        search.requireViewById<View>(R.id.resource_search_submit).performClick()
        awaitTrue("the section's documents") { search.documents == listOf(601) }
    }

    @Test
    fun theTypeSearchFindsAKnowledgePointsDocumentsAndAsksForAGradeFirst() {
        val search = openSearch(R.id.category_entrance_right)
        awaitTrue("the knowledge points") { search.catalogList.size == 2 }
        search.requireViewById<View>(R.id.resource_search_submit).performClick()
        assertTrue(ShadowToast.showedToast("请选择学段学科"))
        // the first point is marked on arrival; the second is picked, then a sort searches
        search.requireViewById<View>(R.id.catalog_LL).performClick()
        search.popView!!.findViewById<RecyclerView>(R.id.pop_contents_recycler).laidOut()
            .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("函数的单调性", search.requireViewById<TextView>(R.id.catalog_TV).text.toString())
        search.requireViewById<View>(R.id.search_sort_TV).performClick()
        awaitTrue("the point's documents") { search.documents == listOf(602) }
        // the box's clear button shows with text and empties it; 取消 closes the screen
        val box = search.requireViewById<EditText>(R.id.search_result_search_box)
        box.setText("周练")
        search.requireViewById<View>(R.id.search_result_clear).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals("", box.text.toString())
        search.requireViewById<View>(R.id.search_result_close).performClick()
        assertTrue(search.isFinishing)
    }
}
