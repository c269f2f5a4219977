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
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The live classroom's pieces in a room screen (the live detail screen enters the room through the
 * live-room kit, whose stand-in service refuses entry): the notice, rotation, and the classroom views.
 */
@RunWith(RobolectricTestRunner::class)
class LiveClassroomTest {
    private lateinit var activity: Activity
    private lateinit var root: FrameLayout

    /** A room channel as the live-room service keeps it: one notice, sent to every handler. */
    private class LocalRoomChannel : RoomChannel {
        val handlers = mutableListOf<RoomEventHandler>()
        var notice: String? = null
        override fun addEventHandler(handler: RoomEventHandler) { handlers.add(handler) }
        override fun removeEventHandler(handler: RoomEventHandler) { handlers.remove(handler) }
        override fun updateNotice(notice: String, callback: Callback<Void>) {
            this.notice = notice
            handlers.toList().forEach { it.onRoomNoticeChanged(notice) }
            callback.onSuccess(null)
        }
    }

    @Before
    fun openRoom() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun noticeShowsUpdatesAndIsDeleted() {
        val stub = ViewStub(activity, R.layout.icr_layout_notice)
        val update = Button(activity)
        val delete = Button(activity)
        root.addView(LinearLayout(activity).apply { addView(stub); addView(update); addView(delete) })
        val channel = LocalRoomChannel()
        val shown = mutableListOf<Boolean>()
        val delegate = NoticeDelegate(channel, stub, update, delete) { visible, _ -> shown.add(visible) }

        delegate.updateNotice(RoomDetail().apply { roomInfo = RoomInfo().apply { notice = " 今晚七点上课 " } })
        idle()
        val group = activity.findViewById<View>(R.id.noticeGroup)
        val content = activity.findViewById<TextView>(R.id.noticeContent)
        assertEquals(View.VISIBLE, group.visibility)
        assertEquals("【公告】今晚七点上课", content.text.toString())
        assertEquals(listOf(true), shown)

        // the teacher's update goes through the room and comes back as the room's notice
        update.performClick()
        idle()
        assertEquals("【公告】" + channel.notice!!.trim(), content.text.toString())
        // the update picks one of the code's sample notices by the clock; the blank ones hide it
        assertEquals(if (channel.notice!!.isBlank()) listOf(true, false) else listOf(true), shown)

        delete.performClick()
        idle()
        assertEquals("", channel.notice)
        assertEquals(View.GONE, group.visibility)
        assertEquals(listOf(true, false), shown)

        delegate.destroy()
        assertTrue(channel.handlers.isEmpty())
    }

    @Test
    fun orientationManagerAndPositionKeeperFollowRotation() {
        val seen = mutableListOf<Int>()
        val manager = OrientationManager.getInstance(activity).with { seen.add(it) }
        manager.setOrientation(0)
        manager.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN)
        assertTrue(seen.isEmpty())
        manager.onOrientationChanged(5)     // first reading: the screen's own orientation
        manager.onOrientationChanged(95)    // turned past 90: landscape
        manager.onOrientationChanged(85)    // a shake back stays landscape
        manager.onOrientationChanged(8)     // back below 10: portrait
        assertEquals(listOf(Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT), seen)
        assertEquals(Configuration.ORIENTATION_PORTRAIT, manager.orientation)
        manager.clear()

        // a teacher's floating window keeps its place per orientation
        val window = View(activity)
        root.addView(window, FrameLayout.LayoutParams(200, 120).apply { rightMargin = 30; bottomMargin = 40 })
        idle()
        val keeper = PositionMaintainer(40, 60, 30, 90)
        keeper.addTouchListener(window, window)
        val now = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        keeper.orientationChanged(true)
        val params = window.layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(90, params.rightMargin)
        assertEquals(60, params.bottomMargin)
        keeper.orientationChanged(false)
        assertEquals(30, params.rightMargin)
        assertEquals(40, params.bottomMargin)
        keeper.destroy()
    }

    @Test
    fun commentInputSendsOrRefuses() {
        val input = ClassroomInputView(activity)
        root.addView(input)
        idle()
        val submitted = mutableListOf<String>()
        var empty = 0
        input.setInterCallback(object : ClassroomInputView.InterCallback {
            override fun onSendClickContentEmpty() { empty++ }
            override fun onRespondingViewClicked() {}
            override fun onCommentSubmit(comment: String) { submitted.add(comment) }
            override fun onCommentLenReachLimit(maxLen: Int) {}
        })
        val inputTV = input.findViewById<TextView>(R.id.inputTV)
        assertEquals(activity.getString(R.string.icr_class_comment_input_hint), inputTV.text.toString())

        inputTV.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val box = findFirst(dialog.window!!.decorView, EditText::class.java)
        val send = findFirst(dialog.window!!.decorView, Button::class.java)
        send.performClick()
        assertEquals(1, empty)
        box.setText("老师好")
        send.performClick()
        idle()
        assertEquals(listOf("老师好"), submitted)
        assertFalse(dialog.isShowing)

        input.updateInputHintForAllMuted(true)
        assertEquals(activity.getString(R.string.icr_class_comment_input_hint_for_all_muted), inputTV.text.toString())
        input.destroy()
    }

    @Test
    fun featureButtonsStatusAndStudentList() {
        val hand = FeatureButton(activity)
        root.addView(hand)
        hand.updateText("举手")
        val label = hand.findViewById<TextView>(R.id.text)
        assertEquals("举手", label.text.toString())
        hand.applyThemeColor(Color.RED)
        assertEquals(Color.RED, label.currentTextColor)
        hand.clearTheme()
        assertEquals(activity.getColor(R.color.colorGray666), label.currentTextColor)

        // the network status: loading, then an error a tap retries
        val status = StatusView(activity)
        root.addView(status)
        assertTrue(status.findViewById<View>(R.id.statusLoading).visibility == View.VISIBLE)
        status.switchSceneToErrorArouse()
        assertEquals(activity.getString(R.string.icr_class_network_status_error),
            status.findViewById<TextView>(R.id.infoTV).text.toString())
        var retries = 0
        status.setErrorArouseClickResponse { retries++; true }
        status.performClick()
        assertEquals(1, retries)
        assertFalse(status.isStatusError)
        assertEquals(View.GONE, status.findViewById<View>(R.id.infoTV).visibility)

        // the students' video row: outer gaps twice the inner ones
        val students = LimitSizeRecyclerView(activity)
        students.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val decoration = StudentRtcHoriDecoration(4)
        students.addItemDecoration(decoration)
        students.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(50, 50)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "学生$position"
            }
            override fun getItemCount() = 3
        }
        students.setMaxHeight(80)
        root.removeAllViews()
        root.addView(students, FrameLayout.LayoutParams(600, 400))
        idle()
        assertEquals(3, students.childCount)
        assertTrue(students.height <= 80)
        val offsets = (0 until 3).map { i ->
            Rect().also { decoration.getItemOffsets(it, students.getChildAt(i), students, RecyclerView.State()) }
        }
        assertEquals(listOf(8, 4, 4), offsets.map { it.left })
        assertEquals(listOf(4, 4, 8), offsets.map { it.right })
        assertEquals(8, decoration.generalGap())
    }

    private fun <T : View> findFirst(view: View, type: Class<T>): T {
        if (type.isInstance(view)) return type.cast(view)!!
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                try {
                    return findFirst(view.getChildAt(i), type)
                } catch (e: NoSuchElementException) {
                }
            }
        }
        throw NoSuchElementException(type.simpleName)
    }

}
