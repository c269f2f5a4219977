package com.soldatix.training

import android.os.Looper
import android.widget.TextView
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.soldatix.client.R
import com.soldatix.training.dialog.AutoDismissDialog
import com.soldatix.training.dialog.NewUserDialog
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
import stubserver.StubServer
import java.time.Duration

/**
 * The training module's dialogs, shown over the main screen: the subscribe notice that closes by
 * itself, and the new-user gift's close and receive answers.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingDialogsTest {
    private lateinit var server: StubServer
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun startApp() {
        server = TestServer.start()
        CacheUtils.putBoolean("user_agree", true)
        CacheUtils.putInt("agree_version", 1)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        awaitTrue("the main screen") { shadowOf(launcher).peekNextStartedActivity() != null }
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    @After
    fun closeApp() {
        main.pause().stop().destroy()
    }

    @Test
    fun subscribeNoticeShowsTheCourseAndClosesByItself() {
        val dialog = AutoDismissDialog.newInstance("开学第一课怎么上")
        dialog.show(main.get().supportFragmentManager.beginTransaction(), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("开学第一课怎么上", dialog.requireView().findViewById<TextView>(R.id.t_auto_dismiss_message).text.toString())
        assertTrue(dialog.dialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    @Test
    fun newUserGiftAnswersCloseAndReceive() {
        val answers = mutableListOf<Boolean>()
        val close = NewUserDialog { d, isClose -> answers += isClose; d.dismiss() }
        close.show(main.get().supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        close.requireView().findViewById<android.view.View>(R.id.t_new_user_close).performClick()
        val receive = NewUserDialog { d, isClose -> answers += isClose; d.dismiss() }
        receive.show(main.get().supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        receive.requireView().findViewById<android.view.View>(R.id.t_new_user_receive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), answers)
        assertFalse(receive.isAdded)
    }
}
