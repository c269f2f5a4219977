/*
 * Robolectric tests that drive the activity pop-ups on the main screen, the web screen a pop-up
 * opens, and a QR web login. Each test starts from the main activity that AppTest provides (main,
 * opened, server, open). The helpers build on one another: idle drains the main looper, shownPopUp
 * idles and then looks up the fragment tagged "dialog", and openPageFromPopUp taps that pop-up's
 * image and returns the started WebSiteNoTitleActivity with the bridge object it registered.
 * Because the pop-up must already be showing, openPageFromPopUp only works while one is on screen.
 * The web tests call bridge methods directly, just as page script would.
 */
package com.callalio.page.webview

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.net.AppTest
import app.net.awaitTrue
import com.callalio.page.common.CustomScannerActivity
import com.callalio.page.dialog.ActivitiesDialogFragment
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.resource.ResourceActivity
import com.google.zxing.client.android.Intents
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * The activity pop-ups, one at a time, and the H5 page a pop-up links to: loaded from the
 * stand-in server in WebSiteNoTitleActivity, its bridge calls reaching the app, its share sheet;
 * and a web login's QR code scanned from the mine tab.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageAndActivityDialogsTest : AppTest() {
    /**
     * Runs every task queued on the main looper. Fragment commits, dialog shows and work posted by
     * clicks take effect only after this, so later checks read settled state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is a getter, not a stored value, so server.url() is read each time a test uses it
     * rather than when the class is built.
     */
    private val spring get() = server.url() + "/h5/spring.html"

    /** The activity pop-up the app shows on the main screen, if any. */
    private fun shownPopUp(): ActivitiesDialogFragment? {
        // Idles first so that a pop-up whose show transaction is still pending is found. The
        // nullable cast yields null when no fragment holds the tag.
        idle()
        return main.supportFragmentManager.findFragmentByTag("dialog") as ActivitiesDialogFragment?
    }

    /** Opens the page of the feed's first pop-up by tapping its image; returns the web screen and its bridge. */
    private fun openPageFromPopUp(): Pair<WebSiteNoTitleActivity, WebSiteNoTitleActivity.JsInterface> {
        // The !! makes the helper fail at once when no pop-up is showing.
        shownPopUp()!!.requireView().findViewById<View>(R.id.dialog_iv).performClick()
        val web = open(WebSiteNoTitleActivity::class.java, main)
        // The WebView with id platform hosts the page. Its Robolectric shadow keeps the objects
        // added with addJavascriptInterface.
        val view = shadowOf(web.findViewById<WebView>(R.id.platform))
        // The name must match the one the page's script calls, as the regex in the page test
        // shows. Any other name returns null and the cast throws.
        return web to view.getJavascriptInterface("androidInterface") as WebSiteNoTitleActivity.JsInterface
    }

    @Test
    fun theFeedsPopUpsAreShownOneAtATime() {
        // the stand-in's two activities: the first shown, the second queued behind it
        val first = shownPopUp()!!
        // The first pop-up's list holds one entry, and that entry's image must be served from the
        // server's /images/ path.
        assertEquals(1, first.dialogs.size)
        assertTrue(first.dialogs[0].targetParam.imageUrl!!.startsWith(server.url() + "/images/"))
        // Closing the first pop-up brings up the queued one.
        first.requireView().findViewById<View>(R.id.dialog_close).performClick()
        val second = shownPopUp()!!
        // Exactly one ActivitiesDialogFragment may be attached, so the second pop-up replaced the
        // first rather than stacking on it.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is ActivitiesDialogFragment })
        // The second pop-up's list is empty, so nothing is queued behind it.
        assertEquals(0, second.dialogs.size)
        // its image opens its document and closes it
        second.requireView().findViewById<View>(R.id.dialog_iv).performClick()
        // The extra's default of 0 would mean softId was never put. 501 is the document the
        // activity targets.
        assertEquals(501, open(ResourceActivity::class.java, main).intent.getIntExtra("softId", 0))
        // Tapping the image also dismisses the pop-up, and with the list empty nothing takes its
        // place.
        assertNull(shownPopUp())
    }

    @Test
    fun theScreenTurnedWhileAPopUpShowsComesBackWithThePopUps() {
        // recreate gives a new MainActivity instance, so main is reassigned from the same
        // controller.
        opened[0].recreate()
        main = opened[0].get() as MainActivity
        // This polls rather than checking once, because the pop-up comes back only after the
        // restart settles, not in the same step.
        awaitTrue("a pop-up again") { shownPopUp()?.isResumed == true }
    }

    @Test
    fun thePageLoadsAndItsBridgeCallsOpenTheAppsScreens() {
        val (web, bridge) = openPageFromPopUp()
        // The WebView must have been handed the spring page's full server URL.
        assertEquals(spring, shadowOf(web.findViewById<WebView>(R.id.platform)).lastLoadedUrl)
        // the page as the server sends it calls the bridge by the name the app registers
        val html = (URL(spring).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        assertTrue(html.contains("春季备课活动"))
        // Takes the single-quoted argument of the first jumpToPage call and turns each &quot;
        // entity back into a double quote. This yields the JSON text the page would pass. If the
        // call is absent, find returns null and the !! throws.
        val arg = Regex("androidInterface\\.jumpToPage\\('([^']*)'\\)").find(html)!!.groupValues[1].replace("&quot;", "\"")
        bridge.jumpToPage(arg)
        // nextStartedActivity takes the intent off the queue, so the later null check sees only
        // what the second call starts.
        val next = shadowOf(web).nextStartedActivity
        assertEquals(ResourceActivity::class.java.name, next.component?.className)
        assertEquals(501, next.getIntExtra("softId", 0))
        // A targetType the app does not handle must start no screen.
        bridge.jumpToPage("{\"targetType\":9999}")
        assertNull(shadowOf(web).nextStartedActivity)
    }

    @Test
    fun aPageThatAllowsSharingCopiesItsLink() {
        val (web, bridge) = openPageFromPopUp()
        val share = web.findViewById<View>(R.id.multifunction_toolbar_right_img1_top)
        // The share icon stays hidden until the page enables sharing through the bridge.
        assertEquals(View.GONE, share.visibility)
        // The JSON nests the text under shareData.textShare.text. That text is what the copy
        // action is expected to place on the clipboard.
        bridge.setEnableShare("{\"shareData\":{\"textShare\":{\"text\":\"春季备课活动 $spring\"}}}")
        idle()
        share.performClick()
        idle()
        val sheet = web.supportFragmentManager.findFragmentByTag("") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.copy_link_LL).performClick()
        idle()
        val clipboard = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the whole share text, title and URL together, not the bare link.
        assertEquals("春季备课活动 $spring", clipboard.text.toString())
        assertTrue(ShadowToast.showedToast("复制链接成功"))
    }

    @Test
    fun aScannedWebLoginCodeIsConfirmed() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.requireViewById<View>(R.id.login_password_login).performClick()
        // A successful login finishes its screen. This polls because the request completes
        // asynchronously.
        awaitTrue("the login") { login.isFinishing }
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        idle()
        // The scan icon sits inside the toolbar view on the tab just opened.
        main.requireViewById<View>(R.id.type_toolbar).findViewById<View>(R.id.qrcode_iv).performClick()
        // The scanner is started for a result, which is why the reply below is delivered through
        // receiveResult.
        val scan = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CustomScannerActivity::class.java.name, scan.component!!.className)
        // Hands back the reply a completed scan would give, with the scanned URL under the ZXing
        // result key.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, "https://www.site.example/qr-login?key=web-k1"))
        // The same JsonObject is re-read on every poll, so the wait relies on the server changing
        // that row in place until its status becomes 2.
        val key = server.store().table("qrKeys")[0].asJsonObject
        awaitTrue("the key confirmed") { key["status"].asInt == 2 }
    }
}
