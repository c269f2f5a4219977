/*
 * Walks two dialogs through the screens the app really opens, driving them by clicks and reading
 * state back from views, a view model, the server's store and the cache. The inherited AppTest
 * provides the main activity, sign-in, the server and open, which follows the activity a tap
 * started. find and rows reach a dialog's list without knowing its ids and make a RecyclerView
 * bind its rows. The school test writes a binding to the signed-in account's stored row and
 * removes it in finally, so later tests see the account unchanged.
 */
package com.callalio.page.common

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.awaitAnswered
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.main.mine.BindSchoolActivity
import com.callalio.page.main.mine.MineSchoolBaseActivity
import com.callalio.page.search.SearchActivity
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.MainDataViewModel
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The school-list dialog of the bind-school screen and the confirm dialog of the search history. */
@RunWith(RobolectricTestRunner::class)
class CommonDialogsTest : AppTest() {
    /**
     * Runs the tasks queued on the main looper so clicks and dialog changes take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search from the receiver: a match returns itself, otherwise each child ViewGroup
     * is searched in turn and the first hit wins. A failed branch throws, runCatching turns that
     * into a miss, and at the top a search that finds nothing throws.
     */
    private fun <V : View> View.find(type: Class<V>): V = if (type.isInstance(this)) type.cast(this)!! else
        (this as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) }
            .filterIsInstance<ViewGroup>().firstNotNullOf { runCatching { it.find(type) }.getOrNull() } }

    /**
     * Measures with unspecified specs and lays out at 1080×1920 so the RecyclerView creates and
     * binds its visible rows; rows past that height are not returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun aSchoolFoundByNameInTheListIsBound() {
        logInAsTeacher()
        awaitRegions()
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        main.requireViewById<View>(R.id.mine_school).performClick()
        val school = open(MineSchoolBaseActivity::class.java, main)
        school.requireViewById<View>(R.id.mine_school_bind).performClick()
        val bind = open(BindSchoolActivity::class.java, school)
        bind.requireViewById<View>(R.id.address_tv).performClick()
        idle()
        val regions = bind.addressDialog.window!!.decorView.find(ListView::class.java)
        // Province, city, then district: each click refills the list with the next level, so each
        // label is looked up afresh in the current adapter.
        for (label in listOf("北京市", "北京市", "东城区")) {
            val at = (0 until regions.adapter.count).first { regions.adapter.getItem(it) == label }
            regions.performItemClick(null, at, at.toLong()); idle()
        }
        // the chosen district is handed to the picker's listeners, each asking for its schools: wait for all their answers
        awaitAnswered(ViewModelProvider(bind)[MainDataViewModel::class.java].schoolList, 1)
        bind.requireViewById<View>(R.id.school_tv).performClick()
        val sheet = bind.schoolDialog.window!!.decorView
        val list = sheet.find(RecyclerView::class.java)
        val names = { list.rows().map { it.findViewById<TextView>(R.id.textView).text.toString() } }
        // The rows appear only after the school list arrives, so the names are polled rather than
        // read once.
        awaitTrue("the region's schools") { names() == listOf("第一中学", "第二中学") }
        sheet.findViewById<EditText>(R.id.search_et).setText("第二")
        // Typing into the field shows the clear icon.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.iv_search_clean).visibility)
        sheet.findViewById<View>(R.id.search_tv).performClick()
        awaitTrue("the schools named so") { names() == listOf("第二中学") }
        // The account row is taken before binding so the finally block can undo the change.
        val account = server.store().table("mineAccounts").map { it.asJsonObject }.first { it["userId"].asInt == 1001 }
        try {
            list.rows()[0].performClick()
            idle()
            assertEquals("第二中学", bind.requireViewById<TextView>(R.id.school_tv).text.toString())
            // closing the sheet cancels the search: field emptied, the region's list again
            assertEquals("", sheet.findViewById<EditText>(R.id.search_et).text.toString())
            assertEquals(View.GONE, sheet.findViewById<View>(R.id.iv_search_clean).visibility)
            awaitTrue("the whole list again") { names().size == 2 }
            bind.requireViewById<View>(R.id.bind_school_tv).performClick()
            awaitTrue("the binding") { bind.isFinishing }
            // Binding writes the picked school's id into the signed-in account's stored row.
            assertEquals(502, account["boundSchoolId"].asInt)
        } finally {
            account.remove("boundSchoolId")
        }
    }

    @Test
    fun clearingTheSearchHistoryAsksFirst() {
        main.requireViewById<View>(R.id.discover_search_box).performClick()
        idle()
        val search = open(SearchActivity::class.java, main)
        search.requireViewById<EditText>(R.id.search_search_box).apply { setText("函数") }
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The keyword is saved into the cache as JSON; the wait ends once it is there.
        awaitTrue("the stored history") { CacheUtils.getString("history_keywords_json").contains("函数") }
        val history = search.requireViewById<RecyclerView>(R.id.search_history_recycler)
        // Each tap on delete shows a new ConfirmDialog, found by its empty tag; the lambda returns
        // its view so yes or no can be tapped.
        val ask = {
            search.requireViewById<View>(R.id.search_delete).performClick()
            idle()
            (search.supportFragmentManager.findFragmentByTag("") as ConfirmDialog).requireView()
        }
        // Declining leaves the in-memory history and its rows in place.
        ask().findViewById<View>(R.id.dialog_confirm_no).performClick()
        idle()
        assertTrue(ZxxkApplication.searchHistory.contains("函数"))
        assertTrue(history.rows().isNotEmpty())
        // Confirming empties the in-memory history, the list and the cached entry.
        ask().findViewById<View>(R.id.dialog_confirm_yes).performClick()
        idle()
        assertTrue(ZxxkApplication.searchHistory.isEmpty())
        assertEquals(0, history.rows().size)
        assertEquals("", CacheUtils.getString("history_keywords_json"))
    }
}
