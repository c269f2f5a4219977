/*
 * Exercises the live classroom's views and helpers directly, inside a bare Activity whose content
 * is an empty FrameLayout created fresh for each test. A local RoomChannel records its handlers
 * and the last notice, so NoticeDelegate runs without the room service. OrientationManager and
 * PositionMaintainer are driven with raw angles and touches. ClassroomInputView, FeatureButton,
 * StatusView and the student list's decoration are checked through their child views. idle runs
 * the main looper so that posted work and layout finish before each assertion.
 */
package com.aliyun.roompaas.classroom.lib

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.dingpaas.room.RoomDetail
import com.alibaba.dingpaas.room.RoomInfo
import com.aliyun.roompaas.base.exposable.Callback
import com.aliyun.roompaas.biz.exposable.RoomChannel
import com.aliyun.roompaas.biz.exposable.RoomEventHandler
import com.aliyun.roompaas.classroom.R
import com.aliyun.roompaas.classroom.lib.delegate.room.NoticeDelegate
import com.aliyun.roompaas.classroom.lib.manager.orien.OrientationManager
import com.aliyun.roompaas.classroom.lib.manager.orien.PositionMaintainer
import com.aliyun.roompaas.classroom.lib.view.ClassroomInputView
import com.aliyun.roompaas.classroom.lib.view.FeatureButton
import com.aliyun.roompaas.classroom.lib.view.LimitSizeRecyclerView
import com.aliyun.roompaas.classroom.lib.view.StatusView
import com.aliyun.roompaas.classroom.lib.view.rv.StudentRtcHoriDecoration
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

/**
 * The live classroom's pieces in a room screen (the live detail screen enters the room through the
 * live-room kit, whose stand-in service refuses entry): the notice, rotation, and the classroom views.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassroomTest {
    /**
     * Recreated in openRoom for every test; the views under test are added under root.
     */
    private lateinit var activity: Activity
    private lateinit var root: FrameLayout

    /** A room channel as the live-room service keeps it: one notice, sent to every handler. */
    private class LocalRoomChannel : RoomChannel {
        /**
         * Handlers are kept in the order they were added, duplicates included; remove drops only
         * the first match.
         */
        val handlers = mutableListOf<RoomEventHandler>()
        var notice: String? = null
        override fun addEventHandler(handler: RoomEventHandler) { handlers.add(handler) }
        override fun removeEventHandler(handler: RoomEventHandler) { handlers.remove(handler) }
        override fun updateNotice(notice: String, callback: Callback<Void>) {
            this.notice = notice
            // The loop iterates a copy, so a handler that removes itself while handling the change
            // does not break it. The callback succeeds only after every handler has run.
            handlers.toList().forEach { it.onRoomNoticeChanged(notice) }
            callback.onSuccess(null)
        }
    }

    @Before
    fun openRoom() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
        // Lets the activity's queued start-up work finish before a test adds its views.
        idle()
    }

    /**
     * Runs every task queued on the main looper up to now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun noticeShowsUpdatesAndIsDeleted() {
        // The delegate inflates the notice layout from this stub, so its views are looked up from
        // the activity only after updateNotice.
        val stub = ViewStub(activity, R.layout.icr_layout_notice)
        val (update, delete) = View(activity) to View(activity)
        root.addView(LinearLayout(activity).apply { addView(stub); addView(update); addView(delete) })
        val channel = LocalRoomChannel()
        val shown = mutableListOf<Boolean>()
        // The lambda records each visibility report; its second argument is ignored.
        val delegate = NoticeDelegate(channel, stub, update, delete) { visible, _ -> shown.add(visible) }

        // The notice has spaces around it, and the shown text is trimmed and given a fixed prefix.
        delegate.updateNotice(RoomDetail().apply { roomInfo = RoomInfo().apply { notice = " 今晚七点上课 " } })
        val group = activity.findViewById<View>(R.id.noticeGroup)
        val content = activity.findViewById<TextView>(R.id.noticeContent)
        assertEquals(View.VISIBLE, group.visibility)
        assertEquals("【公告】今晚七点上课", content.text.toString())
        // a new notice from the room: still shown, so no second report
        channel.handlers.forEach { it.onRoomNoticeChanged("明早八点") }
        assertEquals("【公告】明早八点", content.text.toString())
        // The group was already visible, so the new notice adds no second true.
        assertEquals(listOf(true), shown)

        delete.performClick()
        // Delete sends an empty notice through the channel, which hides the group and reports
        // false once.
        assertEquals("", channel.notice)
        assertEquals(View.GONE, group.visibility)
        assertEquals(listOf(true, false), shown)
        // the teacher's update sends one of the code's sample notices through the room
        update.performClick()
        // The sample notice isn't fixed, so the expected text is built from whatever the channel
        // received, trimmed and prefixed the same way.
        assertEquals("【公告】" + channel.notice!!.trim(), content.text.toString())

        delegate.destroy()
        // destroy removes the delegate's handler from the channel.
        assertTrue(channel.handlers.isEmpty())
    }

    @Test
    fun orientationAndFloatingWindowFollowRotation() {
        val seen = mutableListOf<Int>()
        // The listener receives Configuration orientation constants, not angles.
        val manager = OrientationManager.getInstance(activity).with { seen.add(it) }
        manager.setOrientation(0)
        // An unknown reading is ignored and reports nothing.
        manager.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN)
        assertTrue(seen.isEmpty())
        // the first reading reports the screen's own orientation; then a switch needs a crossing:
        // up past 90 or down past 280 to landscape, down past 10 or up past 350 to portrait
        listOf(5, 95, 85, 8, 300, 275, 345, 355).forEach { manager.onOrientationChanged(it) }
        val (portrait, landscape) = Configuration.ORIENTATION_PORTRAIT to Configuration.ORIENTATION_LANDSCAPE
        // Trace: 5 is the first reading, so portrait. 95 crosses 90, so landscape, and 85 stays
        // landscape. 8 drops below 10, so portrait. 300 is under 350 and reached from above, so
        // landscape. 275 and 345 change nothing. 355 passes 350, so portrait.
        assertEquals(listOf(portrait, landscape, portrait, landscape, portrait), seen)
        // orientation holds the last value reported to the listener.
        assertEquals(portrait, manager.orientation)
        manager.clear()

        // a teacher's floating window keeps its place per orientation, once touched
        val window = View(activity)
        root.addView(window, FrameLayout.LayoutParams(200, 120).apply { rightMargin = 30; bottomMargin = 40 })
        // From the assertions below, landscape gives rightMargin 90 and bottomMargin 60. Portrait
        // gives 30 and 40.
        val keeper = PositionMaintainer(40, 60, 30, 90)
        keeper.addTouchListener(window, window)
        val params = window.layoutParams as ViewGroup.MarginLayoutParams
        keeper.orientationChanged(true)     // not touched yet: stays
        assertEquals(30, params.rightMargin)
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN at (100, 100) is enough to count as touched.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        keeper.orientationChanged(true)
        assertEquals(listOf(90, 60), listOf(params.rightMargin, params.bottomMargin))
        keeper.orientationChanged(false)
        // Back in portrait, the margins return to 30 and 40, the layout's own values.
        assertEquals(listOf(30, 40), listOf(params.rightMargin, params.bottomMargin))
    }

    @Test
    fun commentInputShowsItsHintAndReportsTaps() {
        val input = ClassroomInputView(activity)
        root.addView(input)
        var taps = 0
        // Only onRespondingViewClicked is counted; the other callbacks do nothing here.
        input.setInterCallback(object : ClassroomInputView.InterCallback {
            override fun onSendClickContentEmpty() {}
            override fun onRespondingViewClicked() { taps++ }
            override fun onCommentSubmit(comment: String) {}
            override fun onCommentLenReachLimit(maxLen: Int) {}
        })
        val inputTV = input.findViewById<TextView>(R.id.inputTV)
        val hint = activity.getString(R.string.icr_class_comment_input_hint)
        assertEquals(hint, inputTV.text.toString())
        inputTV.performClick()
        assertEquals(1, taps)

        // The hint switches to the all-muted string when the flag is true and back to the normal
        // hint when it is false.
        input.updateInputHintForAllMuted(true)
        assertEquals(activity.getString(R.string.icr_class_comment_input_hint_for_all_muted), inputTV.text.toString())
        input.updateInputHintForAllMuted(false)
        assertEquals(hint, inputTV.text.toString())
        input.destroy()
        inputTV.performClick()              // no one to tell after destroy
        assertEquals(1, taps)
    }

    @Test
    fun featureButtonTakesItsThemeFromLayoutAndClearsIt() {
        // The attributes are built as if read from XML, and the button's constructor reads text
        // and themedColor from them.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text, "举手").addAttribute(R.attr.themedColor, "#FFFF0000").build()
        val hand = FeatureButton(activity, attrs)
        val label = hand.findViewById<TextView>(R.id.text)
        val icon = hand.findViewById<ImageView>(R.id.icon)
        assertEquals("举手", label.text.toString())
        assertEquals(Color.RED, label.currentTextColor)
        // A themed color other than the default tints the label with that color and puts a color
        // filter on the icon.
        assertNotNull(icon.colorFilter)
        hand.clearTheme()
        // clearTheme resets the label to the gray resource color and removes the icon's filter.
        assertEquals(activity.getColor(R.color.colorGray666), label.currentTextColor)
        assertNull(icon.colorFilter)
        // the default gray themes nothing
        val plain = FeatureButton(activity, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.themedColor, "#FF666666").build())
        assertNull(plain.findViewById<ImageView>(R.id.icon).colorFilter)
    }

    @Test
    fun statusViewRetriesOnlyOnAnError() {
        val status = StatusView(activity)
        root.addView(status)
        val loading = status.findViewById<View>(R.id.statusLoading)
        val info = status.findViewById<TextView>(R.id.infoTV)
        var retries = 0
        var retried = false
        // The lambda counts its calls and returns retried, which tells the view whether the retry
        // worked.
        status.setErrorArouseClickResponse { retries++; retried }
        status.responseForErrorStatus()     // loading: nothing to retry
        assertEquals(0, retries)

        // The retry lambda is reachable, by a click or by responseForErrorStatus, only once the
        // view is in this error state.
        status.switchSceneToErrorArouse()
        assertEquals(activity.getString(R.string.icr_class_network_status_error), info.text.toString())
        assertEquals(View.INVISIBLE, loading.visibility)
        status.performClick()               // the retry fails: still the error
        // The lambda returned false, so the view stays in the error state, and retries is now 1.
        assertTrue(status.isStatusError)
        retried = true
        status.responseForErrorStatus()
        // The second call returns true, which leaves the error state: loading is visible again and
        // the info text is GONE.
        assertEquals(2, retries)
        assertFalse(status.isStatusError)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(loading.visibility, info.visibility))
    }

    @Test
    fun studentRowKeepsItsHeightAndDoublesTheOuterGaps() {
        val students = LimitSizeRecyclerView(activity)
        students.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // 4 is the base gap; the outer edges get twice that, as the offsets below show.
        val decoration = StudentRtcHoriDecoration(4)
        students.addItemDecoration(decoration)
        students.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(50, 200)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // Rows are 200 tall but the list is capped at 80, so its height after layout is 80.
        students.setMaxHeight(80)
        root.addView(students, FrameLayout.LayoutParams(600, FrameLayout.LayoutParams.WRAP_CONTENT))
        // The layout pass creates the rows that getChildAt reads.
        idle()
        assertEquals(80, students.height)
        val offsets = (0 until 3).map { i ->
            Rect().also { decoration.getItemOffsets(it, students.getChildAt(i), students, RecyclerView.State()) }
        }
        assertEquals(listOf(8, 4, 4), offsets.map { it.left })
        assertEquals(listOf(4, 4, 8), offsets.map { it.right })
    }
}
