/*
 * Runs the app's start screens under Robolectric with native graphics: launcher, privacy guide,
 * main screen and the agreement-version dialog. TestServer.start runs before each test.
 * launchAndWaitForNext polls the launcher until its splash thread starts the next screen. show
 * idles the looper, prints the visible texts and writes a PNG of the window. The guide's choice
 * persists within a test and decides what a later launch opens: agreeing skips the guide, quitting
 * brings it back.
 */
package com.callalio.page.main

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.text.Spanned
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.page.common.UserAgreementSpan
import com.callalio.page.common.VersionDialog
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start, as a user meets it: splash, privacy guide on the first start, main screen.
 * Each screen reached prints its texts and is saved as target/screenshots/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Before
    fun startServer() {
        // The third test calls TestServer.start again to reach the server's store.
        TestServer.start()
    }

    @Test
    fun firstStartShowsGuideThenMainAndSecondStartSkipsGuide() {
        val guideIntent = launchAndWaitForNext()
        assertEquals(GuideActivity::class.java.name, guideIntent.component!!.className)

        // The guide is built from the intent the launcher recorded, so it receives the same
        // extras.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        show(guide, "guide")
        guide.requireViewById<View>(R.id.guide_agree_btn).performClick()
        // The agree click starts the main screen and finishes the guide.
        val mainIntent = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        assertTrue(guide.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        show(main, "main")
        main.requireViewById<View>(R.id.main_tab_3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The mine tab is selected after the click, and the first tab is no longer selected.
        assertTrue(main.requireViewById<View>(R.id.main_tab_3).isSelected)
        assertTrue(!main.requireViewById<View>(R.id.main_tab_0).isSelected)

        // second start: the stored agreement skips the guide
        assertEquals(MainActivity::class.java.name, launchAndWaitForNext().component!!.className)
    }

    @Test
    fun disagreeingAsksAgainAndCanQuit() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        guide.requireViewById<View>(R.id.guide_disagree_btn).performClick()
        // getLatestDialog returns the question the disagree click just showed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // "确定" only closes the question
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!guide.isFinishing)
        guide.requireViewById<View>(R.id.guide_disagree_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the negative button finishes the guide.
        assertTrue(guide.isFinishing)
        // a later start shows the guide again
        assertEquals(GuideActivity::class.java.name, launchAndWaitForNext().component!!.className)
    }

    @Test
    fun aNewerAgreementOnTheServerAsksForConsentAgain() {
        val version = TestServer.start().store().`object`("agreementVersion")
        // Raising the server's agreement version to 2 makes the app ask for consent again.
        version.addProperty("id", 2)
        try {
            val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
            // This is a local function rather than a value, so each call reads screen.get(), which
            // is the new activity after recreate.
            fun shown() = screen.get().supportFragmentManager.fragments.filterIsInstance<VersionDialog>().firstOrNull()
            awaitTrue("the version dialog") { shown() != null }
            // the screen turned while it shows asks again
            screen.recreate()
            awaitTrue("the version dialog again") { shown() != null }
            val main = screen.get()
            val dialog = shown()!!
            val view = dialog.requireView()
            // the user agreement's title in the text is a link to its page
            val text = view.requireViewById<TextView>(R.id.dialog_version_des)
            (text.text as Spanned).getSpans(0, text.length(), UserAgreementSpan::class.java).single().onClick(text)
            // Clicking the link span starts WebViewActivity from the main screen.
            assertEquals(WebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            view.requireViewById<View>(R.id.dialog_confirm_yes).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Confirming stores the server's version 2 under agree_version.
            assertEquals(2, CacheUtils.getInt("agree_version"))
            assertTrue(!dialog.isAdded)
        } finally {
            // Puts version 1 back even when an assertion above fails.
            version.addProperty("id", 1)
        }
    }

    /** Starts the launcher and waits for its splash thread to open the next screen. */
    private fun launchAndWaitForNext(): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        show(launcher, "launcher")
        // Polls up to 500 times with a 10 ms pause each time, about five seconds, before giving
        // up.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(launcher).nextStartedActivity?.let {
                assertTrue(launcher.isFinishing)
                return it
            }
            // Idling does not advance real time, so the sleep gives the splash thread time to run.
            Thread.sleep(10)
        }
        throw AssertionError("the launcher opened no screen")
    }

    private fun show(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView.rootView
        println("== $name (${activity.javaClass.simpleName}): " + texts(root).joinToString(" | "))
        // The root must be laid out first, since a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The shot.dir system property can replace the default folder.
        val dir = File(System.getProperty("shot.dir", "target/screenshots")).apply { mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects visible texts depth-first. A hidden view's whole subtree is skipped, and blank
     * texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons and EditTexts are TextViews, so they are caught here before the ViewGroup case.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
