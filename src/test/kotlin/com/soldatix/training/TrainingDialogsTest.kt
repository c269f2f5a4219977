/*
 * Robolectric tests for two training dialog fragments shown over the main screen.
 * AutoDismissDialog is built by newInstance with a message and is expected to close itself after a
 * delay. NewUserDialog takes a callback with the dialog and an isClose flag, and the test owns
 * dismissing it. Each show only takes effect once the main looper is idled, and idleFor advances
 * the looper's clock to run delayed work.
 */
package com.soldatix.training

import android.os.Looper
import android.widget.TextView
import app.net.AppTest
import com.callalio.page.main.MainActivity
import com.soldatix.client.R
import com.soldatix.training.dialog.AutoDismissDialog
import com.soldatix.training.dialog.NewUserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The training module's dialogs, shown over the main screen: the subscribe notice that closes by
 * itself, and the new-user gift's close and receive answers.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingDialogsTest : AppTest() {
    @Test
    fun subscribeNoticeShowsTheCourseAndClosesByItself() {
        val dialog = AutoDismissDialog.newInstance("开学第一课怎么上")
        // The dialog is committed through a fresh transaction with no tag, so the test keeps the
        // instance itself instead of looking it up.
        dialog.show(main.supportFragmentManager.beginTransaction(), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("开学第一课怎么上", dialog.requireView().findViewById<TextView>(R.id.t_auto_dismiss_message).text.toString())
        assertTrue(dialog.dialog!!.isShowing)
        // Advancing the main-looper clock four seconds runs the delayed close. The check then
        // accepts either a cleared Dialog or one that is no longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }

    @Test
    fun newUserGiftAnswersCloseAndReceive() {
        // the screen turned while the gift shows: the copy the system restores has no answer to give, and closes
        NewUserDialog { _, _ -> }.show(main.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        opened[0].recreate()
        // The recreated activity is a new instance, so main is reassigned before its fragment
        // manager is read.
        main = opened[0].get() as MainActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is NewUserDialog })
        val answers = mutableListOf<Boolean>()
        // The callback records isClose and then dismisses, because the dialog leaves closing to
        // its caller.
        val close = NewUserDialog { d, isClose -> answers += isClose; d.dismiss() }
        close.show(main.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        close.requireView().findViewById<android.view.View>(R.id.t_new_user_close).performClick()
        val receive = NewUserDialog { d, isClose -> answers += isClose; d.dismiss() }
        receive.show(main.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        receive.requireView().findViewById<android.view.View>(R.id.t_new_user_receive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The close tap must report true first, then the receive tap must report false, in that
        // order.
        assertEquals(listOf(true, false), answers)
        // isAdded turns false only after the dismiss transaction has run, which the idle above
        // ensures.
        assertFalse(receive.isAdded)
    }
}
