package com.callalio.page.webview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.DiscoverActivitiesDialog
import com.callalio.bean.DiscoverActivityTarget
import com.callalio.bean.Link
import com.callalio.page.dialog.ActivitiesDialogFragment
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The activity pop-ups on the main screen, one at a time, and the H5 page a pop-up links to:
 * loaded from the stand-in server in WebSiteNoTitleActivity, its bridge calls reaching the app.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageAndActivityDialogsTest {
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

    private fun popUp(targetType: Int, params: CustomInfoParams) =
        DiscoverActivitiesDialog(DiscoverActivityTarget(null, Link(targetType, 0, params)))

    private fun shownPopUp(): DialogFragment? {
        idle()
        return main.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment?
    }

    private fun pageUrl(name: String) = server.url() + "/h5/$name.html"

    private fun get(url: String): Pair<Int, String> {
        val c = URL(url).openConnection() as HttpURLConnection
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return c.responseCode to stream.bufferedReader().readText()
    }

    /** Opens the pop-up's page the way its click does and returns the web screen. */
    private fun openPageFromPopUp(url: String): WebSiteNoTitleActivity {
        ActivitiesDialogFragment(mutableListOf(popUp(201, CustomInfoParams(url = url))))
            .show(main.supportFragmentManager, "dialog")
        shownPopUp()!!.requireView().findViewById<View>(R.id.dialog_iv).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebSiteNoTitleActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(WebSiteNoTitleActivity::class.java, started).setup()
            .also { opened.add(it) }.get()
    }

    @Test
    fun popUpsAreShownOneAtATime() {
        val queue = mutableListOf(
            popUp(201, CustomInfoParams(url = pageUrl("spring"))),
            popUp(201, CustomInfoParams(url = pageUrl("spring"))),
            popUp(201, CustomInfoParams(url = pageUrl("spring")))
        )
        ActivitiesDialogFragment(queue).show(main.supportFragmentManager, "dialog")
        for (left in listOf(2, 1, 0)) {
            val shown = shownPopUp()!!
            assertEquals(1, main.supportFragmentManager.fragments.count { it is ActivitiesDialogFragment })
            assertEquals(left, queue.size)
            shown.requireView().findViewById<View>(R.id.dialog_close).performClick()
        }
        assertNull(shownPopUp())
    }

    @Test
    fun aPopUpsLinkOpensTheServersPageAndItsBridgeCallsReachTheApp() {
        val url = pageUrl("spring")
        val web = openPageFromPopUp(url)
        val webView = web.findViewById<WebView>(R.id.platform)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The page as the server sends it: it calls the bridge by the name the app registers.
        val (status, html) = get(url)
        assertEquals(200, status)
        assertTrue(html.contains("春季备课活动"))
        val bridge = shadowOf(webView).getJavascriptInterface("androidInterface") as WebSiteNoTitleActivity.JsInterface
        val arg = Regex("androidInterface\\.jumpToPage\\('([^']*)'\\)").find(html)!!.groupValues[1].replace("&quot;", "\"")

        bridge.jumpToPage(arg)
        val next = shadowOf(web).nextStartedActivity
        assertEquals(ResourceActivity::class.java.name, next.component?.className)
        assertEquals(501, next.getIntExtra("softId", 0))
        assertEquals(3, next.getIntExtra("stageId", 0))
    }

    @Test
    fun theBridgeAnswersTheUserSettingAndSharingShowsTheShareButton() {
        val web = openPageFromPopUp(pageUrl("spring"))
        val webView = web.findViewById<WebView>(R.id.platform)
        val bridge = shadowOf(webView).getJavascriptInterface("androidInterface") as WebSiteNoTitleActivity.JsInterface
        bridge.getUserSetting()
        idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("onUserSetting("))

        val share = web.findViewById<View>(R.id.multifunction_toolbar_right_img1_top)
        assertEquals(View.GONE, share.visibility)
        bridge.setEnableShare("{\"shareData\":{\"textShare\":{\"text\":\"春季备课活动\"}}}")
        idle()
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        idle()
        assertNotNull(web.supportFragmentManager.findFragmentByTag(""))
    }

    @Test
    fun anUnknownPageIsNotFoundAndAnUnknownTargetOpensNothing() {
        assertEquals(404, get(pageUrl("none")).first)
        val web = openPageFromPopUp(pageUrl("spring"))
        val bridge = shadowOf(web.findViewById<WebView>(R.id.platform))
            .getJavascriptInterface("androidInterface") as WebSiteNoTitleActivity.JsInterface
        bridge.jumpToPage("{\"targetType\":9999}")
        assertNull(shadowOf(web).nextStartedActivity)
        assertFalse(web.isFinishing)
    }
}
