package com.callalio.page.common

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.bean.DepartmentBean
import com.callalio.bean.SubjectBean
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.main.WebViewActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.net.HttpURLConnection
import java.net.URL

/**
 * An H5 page from the stand-in server opened in the app's plain web screen, and the stage/subject
 * dialog on the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageAndSettingDialogTest {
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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun get(url: String): Pair<Int, String> {
        val c = URL(url).openConnection() as HttpURLConnection
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to stream.bufferedReader().readText()
    }

    @Test
    fun aPageFromTheServerLoadsInTheWebScreen() {
        val url = server.url() + "/h5/spring.html"
        val (status, html) = get(url)
        assertEquals(200, status)
        assertTrue(html.contains("<title>春季备课活动</title>"))
        assertTrue(html.contains("androidInterface.jumpToPage("))

        WebViewActivity.start(main, url)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
            .also { opened.add(it) }.get()
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view_content)).lastLoadedUrl)
        assertEquals(404, get(server.url() + "/h5/none.html").first)
    }

    private fun settingDialog(onSure: (Int, String, Int, String) -> Unit): UserSettingDialog {
        val dialog = UserSettingDialog(
            mutableListOf(DepartmentBean(2, "初中", selected = true), DepartmentBean(3, "高中")),
            mutableListOf(SubjectBean(1, "语文", selected = true), SubjectBean(2, "数学"))
        )
        dialog.setOnSureInterface(object : UserSettingDialog.OnSureInterface {
            override fun onSure(departmentId: Int, departmentName: String, subjectId: Int, subjectName: String) =
                onSure(departmentId, departmentName, subjectId, subjectName)
        })
        dialog.show(main.supportFragmentManager, "setting")
        idle()
        return dialog
    }

    @Test
    fun theSettingDialogReportsTheChosenStageAndSubject() {
        var chosen: List<Any>? = null
        val dialog = settingDialog { d, dn, s, sn -> chosen = listOf(d, dn, s, sn) }
        dialog.requireView().findViewById<View>(R.id.sure).performClick()
        idle()
        assertEquals(listOf(2, "初中", 1, "语文"), chosen)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun anotherStageAsksForTheSubjectAgain() {
        var chosen: List<Any>? = null
        val dialog = settingDialog { d, dn, s, sn -> chosen = listOf(d, dn, s, sn) }
        val departments = dialog.requireView().findViewById<RecyclerView>(R.id.department_recycler)
        departments.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.sure).performClick()
        assertEquals("请选择学段学科", ShadowToast.getTextOfLatestToast())
        assertNull(chosen)
        assertTrue(dialog.isAdded)
    }
}
