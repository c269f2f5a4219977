/*
 * Signs a teacher in through the password screen, opens feedback from the mine tab and walks its
 * screens against TestServer, then reads what the server stored. Submissions go from the type
 * screen either through a sub-type screen to the plain submit screen, where a picture can be added
 * through the image picker, or straight to a submit screen with tags. The last test opens the
 * feedback list, a reply and its picture pager. Rows are found by the text they show, polling
 * until the list has bound them.
 */
package com.callalio.page.main.feedback

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.common.ImagePagerDialog
import com.callalio.page.login.LoginByPasswordActivity
import com.google.gson.JsonObject
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Feedback from the mine tab, signed in: a type, text with a picture or tags, the list and a reply
 * with its pictures in a pager. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : AppTest() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth first: a TextView gives its text and a group its children's texts; other views give
     * nothing, whatever their visibility.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The row of [list] that shows [text], once the list has it. */
    private fun Activity.row(list: Int, text: String): View {
        var found: View? = null
        awaitTrue("a row \"$text\"") {
            val rv = requireViewById<RecyclerView>(list)
            // Each poll lays the list out again at 1080 by 1920, since rows are bound only after
            // the server's answer; measure(0, 0) passes unspecified specs.
            rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
            found = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { it.texts().contains(text) }
            found != null
        }
        // awaitTrue returns only after a poll has set found, so the !! holds.
        return found!!
    }

    /** Signs the teacher in and opens feedback from the mine tab. */
    private fun typeScreen(): FeedbackTypeFirstActivity {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        // A finishing login screen is taken as a successful login.
        awaitTrue("the login") { login.isFinishing }
        // main_tab_3 shows the mine tab, where mine_feedback opens the type screen.
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        main.requireViewById<View>(R.id.mine_feedback).performClick()
        return open(FeedbackTypeFirstActivity::class.java, main)
    }

    /**
     * Clicks feedback_type_LL inside the row that shows the type.
     */
    private fun FeedbackTypeFirstActivity.choose(type: String) =
        row(R.id.feedback_type_recycler, type).findViewById<View>(R.id.feedback_type_LL).performClick()

    /**
     * Rows of the server's feedback table; the tests take the last one as the feedback just sent.
     */
    private fun saved(): List<JsonObject> = server.store().table("feedback").map { it.asJsonObject }

    @Test
    fun subTypeFeedbackWithAPictureIsSent() {
        val types = typeScreen()
        types.choose("功能异常")
        val sub = open(FeedbackTypeSubActivity::class.java, types)
        sub.row(R.id.feedback_type_sub_recycler, "下载").findViewById<View>(R.id.feedback_type_sub_LL).performClick()
        val submit = open(FeedbackSubmitActivity::class.java, sub)
        // the add tile asks for the storage, then opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val rv = submit.requireViewById<RecyclerView>(R.id.feedback_photos)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 400)
        // Child 0 is the add tile, as no picture is attached yet.
        rv.getChildAt(0).findViewById<View>(R.id.feedback_photo_IV).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // nextStartedActivityForResult takes the picker's start; receiveResult answers it with
        // RESULT_OK and a selectItems list holding the temporary file's path.
        val picker = shadowOf(submit).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("selectItems", arrayListOf(photo.path)))
        // The picture counts as uploaded once imageOssList has an entry; only then is the text
        // entered and sent.
        awaitTrue("the upload") { submit.imageOssList.isNotEmpty() }
        submit.requireViewById<EditText>(R.id.feedback_content_ET).setText("下载到一半就停了，请帮忙看看。")
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        awaitTrue("the submit") { submit.isFinishing }
        assertTrue(ShadowToast.showedToast("提交成功"))
        val sent = saved().last()
        // The stored types join the type and the sub-type with >, and the stored image path ends
        // with the temporary file's name.
        assertEquals("功能异常>下载", sent["types"].asString)
        assertTrue(sent["images"].asJsonArray[0].asString.endsWith(photo.name))
    }

    @Test
    fun taggedFeedbackSendsTheChosenTagsAndNeedsOne() {
        val types = typeScreen()
        types.choose("内容问题")
        val submit = open(FeedbackSubmitWithTagsActivity::class.java, types)
        submit.requireViewById<EditText>(R.id.feedback_desc_ET).setText("这份资料打开后一直是空白页。")
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        idle()
        // Without a tag the submit is refused with a toast; after one tag is chosen the server
        // stores just that tag.
        assertTrue(ShadowToast.showedToast("请选择问题标签"))
        submit.row(R.id.tags_second, "无法打开").findViewById<View>(R.id.item_tag).performClick()
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        awaitTrue("the submit") { submit.isFinishing }
        assertEquals(listOf("无法打开"), saved().last()["tags"].asJsonArray.map { it.asString })
    }

    @Test
    fun anEmptyTextIsRefused() {
        val types = typeScreen()
        types.choose("产品建议")
        val submit = open(FeedbackSubmitActivity::class.java, types)
        // The table size before the tap shows that the refused submit stored nothing.
        val before = saved().size
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        idle()
        assertTrue(ShadowToast.showedToast("请输入多个于10个字的问题描述"))
        assertFalse(submit.isFinishing)
        assertEquals(before, saved().size)
        // a second tap before the answer is sent as well
        submit.requireViewById<EditText>(R.id.feedback_content_ET).setText("希望能按年级筛选资料。")
        // Both taps are made at once, before any answer; the test only waits for the screen to
        // finish.
        repeat(2) { submit.requireViewById<View>(R.id.feedback_submit_TV).performClick() }
        awaitTrue("the submit") { submit.isFinishing }
    }

    @Test
    fun theListShowsTheReplyAndItsPicturesInAPager() {
        val types = typeScreen()
        // The toolbar's right image opens the feedback list.
        types.requireViewById<View>(R.id.type_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img1).performClick()
        val list = open(FeedbackListActivity::class.java, types)
        // The row showing 已解决 is the one with a reply.
        val row = list.row(R.id.feedback_list_RV, "已解决")
        row.findViewById<View>(R.id.item_feedback_LL).performClick()
        val detail = open(FeedbackDetailActivity::class.java, list)
        assertEquals("功能异常", detail.requireViewById<TextView>(R.id.type_TV).text)
        assertEquals("已修复下载中断的问题，请更新后重试。",
            detail.requireViewById<TextView>(R.id.feedback_deal_result_solved_TV).text)
        // the second picture opens the pager there; a swipe back turns its indicator
        val photos = detail.requireViewById<RecyclerView>(R.id.feedback_photo_RV)
        photos.measure(0, 0); photos.layout(0, 0, 1080, 400)
        photos.getChildAt(1).findViewById<View>(R.id.testing_photo_simple_subjective_container).performClick()
        idle()
        // The pager dialog is the fragment tagged "1"; it holds two pictures and starts at the
        // second, so its indicator reads 2/2.
        val pager = (detail.supportFragmentManager.findFragmentByTag("1") as ImagePagerDialog).requireView()
        val indicator = pager.findViewById<TextView>(R.id.dialog_view_pager_indicator)
        val images = pager.findViewById<ViewPager>(R.id.dialog_image_view_pager)
        assertEquals(2, images.adapter!!.count)
        assertEquals("2/2", indicator.text)
        // A drag from x 100 to 900 moves right, back to the first picture: item 0, indicator 1/2.
        images.swipe(100f, 900f)
        assertEquals(0, images.currentItem)
        assertEquals("1/2", indicator.text)
        // the screen turned while it shows comes back without it
        opened.last().recreate()
        idle()
        // opened.last() now gives the recreated activity, whose fragment manager has no fragment
        // tagged "1".
        assertNull((opened.last().get() as FeedbackDetailActivity).supportFragmentManager.findFragmentByTag("1"))
    }

    private fun View.swipe(fromX: Float, toX: Float) {
        // Sends one gesture with a shared down time: DOWN at fromX, MOVEs at fromX + 10, the
        // midpoint and toX, 20 ms apart, then UP at toX 80 ms after the start, all at y 500; for
        // 100 to 900 the x values are 100, 110, 500 and 900.
        val t = SystemClock.uptimeMillis()
        val x = listOf(fromX, fromX + 10, (fromX + toX) / 2, toX)
        x.forEachIndexed { i, at ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, at, 500f, 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(t, t + 80L, MotionEvent.ACTION_UP, toX, 500f, 0))
        idle()
    }
}
