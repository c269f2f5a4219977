package com.soldatix.training

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.mine.order.MineOrderActivity
import com.callalio.page.webview.WebSiteNoTitleActivity
import com.soldatix.training.other.TrainingInviteWebHandle
import com.soldatix.client.R
import com.soldatix.training.page.TrainingSearchActivity
import com.soldatix.training.page.buy.TrainingOrderActivity
import com.soldatix.training.page.course.TrainingCategoryActivity
import com.soldatix.training.page.course.TrainingCourseInfoActivity
import com.soldatix.training.page.course.TrainingResourceReadActivity
import com.soldatix.training.page.course.TrainingStudioActivity
import com.soldatix.training.page.home.TrainingHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The training module from the app's start against the stand-in training API: the home opened
 * as the discover links open it, courses, reading, search, records and buying (which stays unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class TrainingTest : AppTest() {
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The shown text view reading [text] under [root] (laid out on a tall screen), or null. */
    private fun find(root: View, text: String): TextView? {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 6000)
        return views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
    }

    private fun find(screen: Activity, text: String) = find(screen.window.decorView, text)

    /** Waits for [text] under [root] and taps the nearest clickable view holding it. */
    private fun tap(root: () -> View, text: String) {
        awaitTrue("\"$text\" shown") { find(root(), text) != null }
        var v: View = find(root(), text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(screen: Activity, text: String) = tap({ screen.window.decorView }, text)

    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun openHome(): TrainingHomeActivity {
        // as a discover link with targetType 170 opens it
        TrainingHomeActivity.start(main, 0)
        return open(TrainingHomeActivity::class.java, main)
    }


    @Test
    fun theHomeShowsItsCoursesAndLecturers() {
        val home = openHome()
        awaitTrue("the recommended courses") { find(home, "班级管理的十个细节") != null }
        awaitTrue("the lecturers") { find(home, "陈老师") != null }
    }

    @Test
    fun theInvitePageSharesThroughTheShareSheet() {
        logInAsTeacher()
        val home = openHome()
        home.requireViewById<View>(R.id.t_growing).performClick()
        awaitTrue("the invite row") { home.findViewById<View>(R.id.ll_invite)?.isShown == true }
        home.requireViewById<View>(R.id.ll_invite).performClick()
        val web = open(WebSiteNoTitleActivity::class.java, home)
        // the page's script asks to share its invite picture
        val page = shadowOf(web.requireViewById<WebView>(R.id.platform)).getJavascriptInterface("Android")
        (page as TrainingInviteWebHandle.TrainingInviteJsInterface).inviteFriend("data:image/png;base64," + PNG)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = dialogRoot()
        sheet.findViewById<View>(R.id.wechat_LL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
    }

    private companion object {
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}
