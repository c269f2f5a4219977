/*
 * Robolectric tests of live courses reached from the training home, plus the live guide screen.
 * Activity.tap waits until a shown TextView carries the text, then climbs to something clickable
 * or to a list row, clicks it and idles. find is a plain recursive search with no forced layout,
 * so it sees only views already laid out. The join test runs once logged out and once after
 * logInAsTeacher, because the button's action depends on the login state.
 */
package com.soldatix.training.page.live

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.login.LoginByMobileActivity
import com.soldatix.client.R
import com.soldatix.training.page.home.TrainingHomeActivity
import com.soldatix.training.tapTrainingEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Live courses from the training home (the discover link's target): the list, a course's detail,
 * subscribing, and entering the live room, whose service is a stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LiveCourseTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The list row (or the view) showing [text], once the screen shows it. */
    private fun Activity.tap(text: String) {
        var found: View? = null
        awaitTrue("\"$text\" shown") { found = find(window.decorView, text); found != null }
        var row = found!!
        // Climbing stops at a clickable view, at a direct child of a RecyclerView (the row
        // itself), or when the parent is not a View.
        while (row.parent !is RecyclerView && row.parent is View && !row.isClickable) row = row.parent as View
        row.performClick()
        idle()
    }

    private fun find(view: View, text: String): View? {
        // A view matches only on exact text while isShown, so hidden copies of the same text are
        // skipped.
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        // Children are searched in order and the first match returns at once.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }


    @Test
    fun joiningALiveCourseNeedsALoginThenEntersTheRoom() {
        main.tapTrainingEntry()
        val home = open(TrainingHomeActivity::class.java, main)
        home.tap("作文批改实战")
        val detail = open(TrainingLiveDetailActivity::class.java, home)
        val title = detail.requireViewById<TextView>(R.id.tv_live_title)
        // The title is filled in by a later request, so it is polled until it shows the current
        // period.
        awaitTrue("the current period") { title.text.toString() == "第一讲 批改方法" }
        val join = detail.requireViewById<View>(R.id.btn_join_live)
        awaitTrue("the join button") { join.visibility == View.VISIBLE }
        join.performClick()
        // While logged out, joining starts the mobile login screen, read off the detail screen's
        // started intents.
        assertEquals(LoginByMobileActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        logInAsTeacher()
        join.performClick()
        idle()
        // After a logged-in tap the join button hides itself.
        assertEquals(View.GONE, join.visibility)
        // the live-room kit's stand-in has no room service
        assertTrue(ShadowToast.showedToast("setUp onError: live room service unavailable"))
    }

    @Test
    fun theListOpensACourseToComeWhichCanBeSubscribed() {
        logInAsTeacher()
        main.tapTrainingEntry()
        val home = open(TrainingHomeActivity::class.java, main)
        // the live block's "view all": the home's first lives are fewer than the server holds
        var title: View? = null
        awaitTrue("the live block") { title = find(home.window.decorView, "直播课程"); title != null }
        // The view-all control is looked up in the header that contains the block's title.
        val viewAll = (title!!.parent as View).findViewById<View>(R.id.t_learning_header_view_all)
        assertEquals(View.VISIBLE, viewAll.visibility)
        viewAll.performClick()
        val list = open(TrainingLiveListActivity::class.java, home)
        list.tap("开学第一课怎么上")
        val detail = open(TrainingLiveDetailActivity::class.java, list)
        val subscribe = detail.requireViewById<View>(R.id.btn_subscribe_live)
        awaitTrue("the subscribe button") { subscribe.visibility == View.VISIBLE }
        // A course yet to start shows its countdown together with the subscribe button.
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.ll_live_countdown).visibility)
        subscribe.performClick()
        // A completed subscription hides the subscribe button, so the wait ends when it is GONE.
        awaitTrue("the subscription") { subscribe.visibility == View.GONE }
    }

    @Test
    fun theGuideClosesWithOkAfterItsLastPage() {
        TrainingLiveGuideActivity.start(main, 7)
        val guide = open(TrainingLiveGuideActivity::class.java, main)
        // Two taps on the guide image move through its pages without finishing the screen.
        repeat(2) { guide.requireViewById<View>(R.id.iv_live_guide).performClick() }
        assertTrue(!guide.isFinishing)
        // The tap on the guide's outer layout finishes the screen with RESULT_OK.
        guide.requireViewById<View>(R.id.cl_live_guide).performClick()
        assertTrue(guide.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)
    }
}
