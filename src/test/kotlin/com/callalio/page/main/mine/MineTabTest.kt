package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.util.CacheUtils
import com.google.gson.JsonObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The mine tab's screens, opened from the main screen the app starts to, against the stand-in
 * server: textbook preference, profile, assets and study beans.
 */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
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

    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun logInAsTeacher() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        awaitTrue("the login to finish") { login.isFinishing }
    }

    /** The teacher's row of the stand-in's mine accounts. */
    private fun account(): JsonObject = server.store().table("mineAccounts")
        .map { it.asJsonObject }.first { it.get("userId").asInt == 1001 }

    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun textbookChosenIsSavedAndShownAgain() {
        logInAsTeacher()
        MineTextBookActivity.start(main)
        val textbook = open(MineTextBookActivity::class.java, main)
        // no saved setting: senior high school and its first subject, whose versions load
        awaitTrue("the textbook versions") { textbook.textBooksList.isNotEmpty() }
        assertEquals(4, textbook.selectedDepartmentId)
        assertEquals(listOf("人教版", "统编版"), textbook.textBooksList.map { it.name })
        // open the first version and pick its second volume
        val versions = textbook.requireViewById<RecyclerView>(R.id.version_recycler)
        versions.row(0).performClick()
        idle()
        val volumes = versions.row(0).findViewById<RecyclerView>(R.id.textbook_recycler)
        volumes.row(1).performClick()
        idle()
        assertEquals(1002, textbook.selectedTextBookId)
        textbook.requireViewById<View>(R.id.sure).performClick()
        awaitTrue("the setting to be saved") { textbook.isFinishing }
        assertEquals(1002, account().getAsJsonObject("setting").get("textbookId").asInt)
        assertTrue(CacheUtils.getString("user_setting").contains("必修下册"))

        // shown again: the saved stage, subject and volume are the selected ones
        MineTextBookActivity.start(main)
        val again = open(MineTextBookActivity::class.java, main)
        awaitTrue("the textbook versions") { again.textBooksList.isNotEmpty() }
        assertEquals(1002, again.selectedTextBookId)
        assertEquals("必修下册", again.selectedTextBookName)
        assertTrue(again.textBooksList[0].textbooks.first { it.id == 1002 }.isSelected)
    }

    @Test
    fun confirmingWithoutAVolumeIsRefused() {
        MineTextBookActivity.start(main)
        val textbook = open(MineTextBookActivity::class.java, main)
        awaitTrue("the textbook versions") { textbook.textBooksList.isNotEmpty() }
        textbook.requireViewById<View>(R.id.sure).performClick()
        idle()
        assertEquals("请先选择课本", ShadowToast.getTextOfLatestToast())
        assertFalse(textbook.isFinishing)
    }

    @Test
    fun profileShowsTheUserAndTheirServices() {
        logInAsTeacher()
        main.startActivity(Intent(main, MineInfoActivity::class.java))
        val info = open(MineInfoActivity::class.java, main)
        awaitTrue("the profile") { info.requireViewById<TextView>(R.id.user_name_TV).text == "李老师" }
        assertEquals("138 **** 0001", info.requireViewById<TextView>(R.id.mobile_TV).text.toString())
        assertEquals(listOf("学校资源服务"), info.businessList.map { it.name })
        assertEquals(View.VISIBLE, info.requireViewById<View>(R.id.business_service_recycler).visibility)
    }

    @Test
    fun assetsShowTheAmountsOfEachKind() {
        logInAsTeacher()
        main.startActivity(Intent(main, MineAssetsActivity::class.java))
        val assets = open(MineAssetsActivity::class.java, main)
        awaitTrue("the amounts") { assets.requireViewById<TextView>(R.id.store_value_tv).text == "12.5" }
        assertEquals("8", assets.requireViewById<TextView>(R.id.normal_point_tv).text)
        assertEquals("2.5", assets.requireViewById<TextView>(R.id.senior_point_tv).text)
        assertEquals("30", assets.requireViewById<TextView>(R.id.cash_tv).text)
        // the normal-points tab
        assets.requireViewById<View>(R.id.normal_point_cl).performClick()
        idle()
        assertEquals(1, assets.viewModel.count)
    }

    @Test
    fun signingInAddsTheDaysBeans() {
        logInAsTeacher()
        account().addProperty("todaySigned", false)
        account().addProperty("signedDays", 2)
        val before = account().get("beans").asInt
        main.startActivity(Intent(main, MineBeanActivity::class.java))
        val beans = open(MineBeanActivity::class.java, main)
        val button = beans.requireViewById<TextView>(R.id.bean_sigh_BTN)
        awaitTrue("the sign-in state") { button.text == "签到领取学豆" }
        button.performClick()
        // the third day's award is 10 beans; the button then says it is done for today
        awaitTrue("the sign-in") { account().get("todaySigned").asBoolean && button.text.startsWith("已连续签到3天") }
        assertEquals(before + 10, account().get("beans").asInt)
    }

    @Test
    fun beanScreensNeedASignedInUser() {
        assertFalse(ZxxkApplication.isLogin())
        main.startActivity(Intent(main, MineBeanActivity::class.java))
        val beans = open(MineBeanActivity::class.java, main)
        idle()
        // the stand-in refuses the sign-in state without a session: the button keeps its layout text
        assertFalse(beans.requireViewById<TextView>(R.id.bean_sigh_BTN).text.startsWith("已连续签到"))
    }
}
