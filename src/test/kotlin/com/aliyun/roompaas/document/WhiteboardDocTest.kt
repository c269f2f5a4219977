/*
 * Drives the whiteboard manager, its JavaScript bridge and the document processor under
 * Robolectric, inside a plain activity whose content is a FrameLayout rebuilt before each test.
 * Callback answers are caught by Result, which keeps data or error and a done flag. Synchronous
 * paths are checked straight after the call, and threaded ones are polled with awaitTrue. Board
 * subclasses the whiteboard to log each bridge call and answer it itself. The manager tests call
 * init before openWhiteBoard, and open attaches the returned view and drains the main looper so
 * start-up events run.
 */
package com.aliyun.roompaas.document

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.net.awaitTrue
import com.alibaba.dingpaas.doc.GetDocRsp
import com.aliyun.roompaas.base.error.Errors
import com.aliyun.roompaas.base.exposable.Callback
import com.aliyun.roompaas.whiteboard.R
import com.aliyun.roompaas.whiteboard.WhiteBoardManager
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteboardEvent
import com.aliyun.roompaas.whiteboard.js.JSApiHelper
import com.aliyun.roompaas.whiteboard.js.JSApiInvoker
import com.aliyun.whiteboard.AliyunWhiteBoard
import com.aliyun.whiteboard.DocInfo
import com.aliyun.whiteboard.InvokeAPIResultListener
import com.aliyun.whiteboard.webview.DefaultWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.InputStream

/**
 * The classroom's whiteboard (WhiteBoardManager), its JavaScript bridge (JSApiInvoker, JSApiHelper)
 * and a document's upload and download (DocProcessor).
 */
@RunWith(RobolectricTestRunner::class)
class WhiteboardDocTest {
    /**
     * Rebuilt by openRoom before every test, so no view or manager state carries over.
     */
    private lateinit var activity: Activity
    private lateinit var root: FrameLayout

    @Before
    fun openRoom() {
        // setup() takes the activity through create, start and resume, so views can be attached to
        // it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
        idle()
    }

    /**
     * Runs the tasks queued on the main looper; the tests drain it themselves so posted view work
     * and events happen at known points.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Callback that keeps its answer: onSuccess stores data and onError the message, and both set
     * done, so a test can tell "no answer yet" from an answer of null.
     */
    private class Result<T> : Callback<T> {
        // Volatile because answers from background stages are read by awaitTrue polling on the
        // test thread.
        @Volatile var data: T? = null
        @Volatile var error: String? = null
        @Volatile var done = false
        override fun onSuccess(data: T?) { this.data = data; done = true }
        override fun onError(errorMsg: String?) { error = errorMsg; done = true }
    }

    /** A board that records the calls the bridge makes and answers getScale with [scale]. */
    private class Board(activity: Activity) : AliyunWhiteBoard(activity, DefaultWebView(activity, null), DocInfo("{}", "{}"), null) {
        val calls = mutableListOf<String>()
        /**
         * Raw getScale answer in the form the bridge parses: a number inside quotes.
         */
        var scale = "\"1.0\""
        override fun invokeAPI(method: String, params: String?, listener: InvokeAPIResultListener?) {
            calls.add("$method($params)")
            // Answers at once on the calling thread, so the bridge's follow-up work has already
            // run when the helper call returns.
            listener?.onAPIResult(if (method == "getScale") scale else "true")
        }
        override fun invokeAPIAync(method: String, params: String?, syncKey: String) { calls.add("$method($params)@$syncKey") }
    }

    /**
     * Opens the board, attaches the container it hands back and idles so its start-up work
     * completes.
     */
    private fun open(manager: WhiteBoardManager): ViewGroup {
        val opened = Result<View>()
        manager.openWhiteBoard(opened)
        // opened.data is read without waiting, because openWhiteBoard is expected to have called
        // back synchronously.
        return (opened.data as ViewGroup).also { root.addView(it); idle() }
    }

    @Test
    fun whiteboardOpensWithItsToolbarAndClosesForGood() {
        val events = mutableListOf<WhiteboardEvent>()
        // The listener records every event the manager raises, in order.
        val manager = WhiteBoardManager(activity) { event, _ -> events.add(event) }
        manager.init("{\"permission\":0}", WhiteBoardOption())
        val board = open(manager)
        // the board under its toolbar and loading curtain; shown, it starts and is ready
        assertEquals(listOf(manager.whiteBoardView, manager.toolbarView, manager.loadingCurtain),
            (0 until board.childCount).map { board.getChildAt(it) })
        assertEquals(listOf(WhiteboardEvent.WHITEBOARD_READY), events)
        val toolbar = board.findViewById<View>(R.id.whiteboard_toolbar_layout_parent)
        // The toolbar starts hidden and shows only after setToolbarVisibility.
        assertEquals(View.GONE, toolbar.visibility)
        manager.setToolbarVisibility(View.VISIBLE)
        assertEquals(View.VISIBLE, toolbar.visibility)
        var adding = 0
        manager.setAddDocumentAction { adding++ }
        board.findViewById<View>(R.id.addDocument).performClick()
        assertEquals(1, adding)
        // onDestroy empties the container, and after it openWhiteBoard reports INNER_STATE_ERROR
        // instead of reopening.
        manager.onDestroy()
        assertEquals(0, board.childCount)
        val closed = Result<View>()
        manager.openWhiteBoard(closed)
        assertEquals(Errors.INNER_STATE_ERROR.message, closed.error)
    }

    @Test
    fun replayCallsWaitForTheReplayerAndALiveBoardHasNone() {
        // A fresh manager for each mode: replay queues replayer calls until the board opens, live
        // mode never answers them.
        for (replay in listOf(true, false)) {
            val manager = WhiteBoardManager(activity, null)
            manager.init("{\"permission\":1}", WhiteBoardOption().also { it.replay = replay })
            val stepped = Result<Void>()
            var started = 0
            manager.stepTo(1000, stepped)   // kept until the replayer is ready
            manager.start { started++ }     // dropped: not ready
            assertFalse(stepped.done)
            open(manager)
            manager.start { started++ }
            // With replay the queued stepTo completes once the board is open; live, it stays
            // unanswered.
            assertEquals("replay=$replay", replay, stepped.done)
            // Only the start made after opening counts, and only in replay mode.
            assertEquals("replay=$replay", if (replay) 1 else 0, started)
            manager.onDestroy()
        }
    }

    @Test
    fun bridgeCallsReachTheBoardOnlyOnceItIsCreated() {
        val board = Board(activity)
        val invoker = JSApiInvoker()
        JSApiHelper.undo(invoker)                   // no board yet
        invoker.updateWhiteBoardRef(board)
        JSApiHelper.undo(invoker)                   // not created yet
        assertTrue(board.calls.isEmpty())

        // Marking the invoker created lets callSetAPI and the helper calls through to invokeAPI.
        invoker.isCreated = true
        var cleared = false
        // An empty params string reaches the board as null, as the first recorded call shows.
        invoker.callSetAPI("clearBoard", "") { cleared = true }
        assertTrue(cleared)
        // a zoom step is 0.1 from the board's scale, never below 0.1; a scale of 0 is not sent
        JSApiHelper.setScale(invoker, false)
        // Traced: false from 1.0 adds 0.1 and sends 1.1; true from 0.1 would give 0.0 and is held
        // at 0.1; an explicit 0f adds no call.
        board.scale = "\"0.1\""
        JSApiHelper.setScale(invoker, true)
        JSApiHelper.setScale(invoker, 0f)
        assertEquals(listOf("clearBoard(null)", "getScale(null)", "setScale(1.1)", "getScale(null)", "setScale(0.1)"),
            board.calls)

        // the answer is read as a number; "null" gives none, anything else an error
        val scales = listOf("\"2.5\"", "null", "abc").map { answer ->
            board.scale = answer
            // The answer is set before each getScale, since Board replies synchronously with the
            // current value.
            Result<Float>().also { JSApiHelper.getScale(invoker, it) }
        }
        // "\"2.5\"" parses to 2.5f, within the 0.001 tolerance.
        assertEquals(2.5f, scales[0].data!!, 0.001f)
        assertFalse(scales[1].done)
        assertTrue(scales[2].error != null)

        // after a reset only async calls go through, under their session key
        board.calls.clear()
        // reset drops the created state, so the undo that follows adds no call.
        invoker.reset()
        JSApiHelper.undo(invoker)
        invoker.invokeWhiteBoardAPIAsync("stepTo", "1000", "s-1000")
        assertEquals(listOf("stepTo(1000)@s-1000"), board.calls)
    }

    @Test
    fun documentIsUploadedConvertedAndDownloaded() {
        // Upload and download finish on other threads and are awaited; getDoc and the conversion
        // task are checked at once.
        val processor = DocProcessor(activity, "class-1", "teacher-1")
        // an unreadable file fails at its first stage, and the next upload is taken
        val failed = Result<String>()
        processor.startUploadProcess(Uri.fromFile(File(activity.filesDir, "missing.pdf")), failed)
        awaitTrue("the failed upload") { failed.done }
        // The message names the stage that failed; a missing file fails at stage 1, before
        // anything is sent.
        assertEquals("info=local file parse error:null,stage=1", failed.error)

        // Non-ASCII content shows that the bytes come back unchanged through upload and download.
        val source = File(activity.filesDir, "lesson.pdf").apply { writeText("第一课 讲义") }
        val uploaded = Result<String>()
        processor.startUploadProcess(Uri.fromFile(source), uploaded)
        awaitTrue("the upload") { uploaded.done }
        assertNull(uploaded.error)
        val docId = uploaded.data!!

        // the document asked for is the last conversion's: none before one
        val before = Result<GetDocRsp>()
        processor.getDoc(docId, before)
        assertNotNull(before.error)
        val conversion = Result<String>()
        processor.createDocConversionTask(docId, "", conversion)
        val converted = Result<GetDocRsp>()
        processor.getDoc(docId, converted)
        // The converted document has an id of its own, and the conversion callback reported that
        // same id.
        assertNotEquals(docId, converted.data!!.docId)
        assertEquals(converted.data!!.docId, conversion.data)

        val downloaded = Result<InputStream>()
        processor.startDownloadProcess(docId, downloaded)
        awaitTrue("the download") { downloaded.done }
        assertEquals("第一课 讲义", downloaded.data!!.bufferedReader().use { it.readText() })
        // destroy releases the processor once the test is done.
        processor.destroy()
    }
}
