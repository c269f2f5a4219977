package com.callalio.page.main.feedback

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.google.gson.JsonObject
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/**
 * Feedback from the main screen, signed in, against the stand-in server: choosing a type,
 * submitting text with pictures or tags, the list of one's feedback and a reply.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startAndSignIn() {
        server = TestServer.start()
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
            .also { opened.add(it) }.get()
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login") { login.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
    }

    @After
    fun closeScreens() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The row of [list] that shows [text], once the list has it. */
    private fun Activity.row(list: Int, text: String): View {
        var found: View? = null
        awaitTrue("a row \"$text\"") {
            val rv = requireViewById<RecyclerView>(list)
            rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
            found = (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { row -> row.texts().contains(text) }
            found != null
        }
        return found!!
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun typeScreen(): FeedbackTypeFirstActivity {
        main.startActivity(Intent(main, FeedbackTypeFirstActivity::class.java))
        return open(FeedbackTypeFirstActivity::class.java, main)
    }

    private fun saved(): List<JsonObject> = server.store().table("feedback").map { it.asJsonObject }

    @Test
    fun subTypeFeedbackWithAPictureIsSent() {
        val types = typeScreen()
        types.row(R.id.feedback_type_recycler, "功能异常").findViewById<View>(R.id.feedback_type_LL).performClick()
        val sub = open(FeedbackTypeSubActivity::class.java, types)
        sub.row(R.id.feedback_type_sub_recycler, "下载").findViewById<View>(R.id.feedback_type_sub_LL).performClick()
        val submit = open(FeedbackSubmitActivity::class.java, sub)

        // the add tile asks for the storage, then opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val rv = submit.requireViewById<RecyclerView>(R.id.feedback_photos)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 400)
        rv.getChildAt(0).findViewById<ImageView>(R.id.feedback_photo_IV).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val picker = shadowOf(submit).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("selectItems", arrayListOf(photo.path)))
        awaitTrue("the upload") { submit.imageOssList.isNotEmpty() }

        submit.requireViewById<EditText>(R.id.feedback_content_ET).setText("下载到一半就停了，请帮忙看看。")
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        awaitTrue("the submit") { submit.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        assertTrue(sub.isFinishing)
        val sent = saved().last()
        assertEquals("功能异常>下载", sent["types"].asString)
        assertEquals(1, sent["images"].asJsonArray.size())
        assertTrue(sent["images"].asJsonArray[0].asString.endsWith(photo.name))
    }

    @Test
    fun taggedFeedbackSendsTheChosenTags() {
        val types = typeScreen()
        types.row(R.id.feedback_type_recycler, "内容问题").findViewById<View>(R.id.feedback_type_LL).performClick()
        val submit = open(FeedbackSubmitWithTagsActivity::class.java, types)
        submit.row(R.id.tags_second, "无法打开").findViewById<View>(R.id.item_tag).performClick()
        submit.requireViewById<EditText>(R.id.feedback_desc_ET).setText("这份资料打开后一直是空白页。")
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        awaitTrue("the submit") { submit.isFinishing }
        val sent = saved().last()
        assertEquals("内容问题", sent["types"].asString)
        assertEquals(listOf("无法打开"), sent["tags"].asJsonArray.map { it.asString })
    }

    @Test
    fun shortOrEmptyTextIsRefused() {
        val types = typeScreen()
        types.row(R.id.feedback_type_recycler, "产品建议").findViewById<View>(R.id.feedback_type_LL).performClick()
        val submit = open(FeedbackSubmitActivity::class.java, types)
        val before = saved().size
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        idle()
        assertEquals("请输入多个于10个字的问题描述", ShadowToast.getTextOfLatestToast())
        assertFalse(submit.isFinishing)
        assertEquals(before, saved().size)
    }

    @Test
    fun taggedFeedbackWithoutATagIsRefused() {
        val types = typeScreen()
        types.row(R.id.feedback_type_recycler, "内容问题").findViewById<View>(R.id.feedback_type_LL).performClick()
        val submit = open(FeedbackSubmitWithTagsActivity::class.java, types)
        submit.requireViewById<EditText>(R.id.feedback_desc_ET).setText("这份资料打开后一直是空白页。")
        submit.requireViewById<View>(R.id.feedback_submit_TV).performClick()
        idle()
        assertEquals("请选择问题标签", ShadowToast.getTextOfLatestToast())
        assertFalse(submit.isFinishing)
    }

    @Test
    fun theListShowsTheReply() {
        val types = typeScreen()
        types.requireViewById<View>(R.id.type_toolbar).findViewById<View>(R.id.multifunction_toolbar_right_img1).performClick()
        val list = open(FeedbackListActivity::class.java, types)
        val row = list.row(R.id.feedback_list_RV, "已解决")
        assertTrue(row.texts().contains("已修复下载中断的问题，请更新后重试。"))
        row.findViewById<View>(R.id.item_feedback_LL).performClick()
        val detail = open(FeedbackDetailActivity::class.java, list)
        assertEquals("功能异常", detail.requireViewById<TextView>(R.id.type_TV).text)
        assertEquals("已修复下载中断的问题，请更新后重试。",
            detail.requireViewById<TextView>(R.id.feedback_deal_result_solved_TV).text)
    }
}
