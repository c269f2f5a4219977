package com.aliyun.roompaas.document

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.net.awaitTrue
import com.alibaba.dingpaas.doc.GetDocRsp
import com.aliyun.roompaas.base.exposable.Callback
import com.aliyun.roompaas.whiteboard.R
import com.aliyun.roompaas.whiteboard.WhiteBoardManager
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteBoardOption
import com.aliyun.roompaas.whiteboard.exposable.event.WhiteboardEvent
import com.aliyun.roompaas.whiteboard.js.BoardEventListenerImpl
import com.aliyun.roompaas.whiteboard.js.JSApiHelper
import com.aliyun.roompaas.whiteboard.js.JSApiInvoker
import com.aliyun.whiteboard.AliyunWhiteBoard
import com.aliyun.whiteboard.DocInfo
import com.aliyun.whiteboard.webview.DefaultWebView
import org.junit.Assert.assertEquals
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
 * The classroom's whiteboard with a document's pages, its JavaScript bridge, and a document's
 * upload and download.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteboardDocTest {
    private lateinit var activity: Activity
    private lateinit var root: FrameLayout

    @Before
    fun openRoom() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        root = FrameLayout(activity)
        activity.setContentView(root)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private class Result<T> : Callback<T> {
        @Volatile var data: T? = null
        @Volatile var error: String? = null
        @Volatile var done = false
        override fun onSuccess(data: T?) { this.data = data; done = true }
        override fun onError(errorMsg: String?) { error = errorMsg; done = true }
    }

    @Test
    fun documentPagesAreArrangedOnTheWhiteboard() {
        val events = mutableListOf<WhiteboardEvent>()
        val manager = WhiteBoardManager(activity) { event, _ -> events.add(event) }
        manager.init("{\"permission\":0}", WhiteBoardOption())
        val opened = Result<View>()
        manager.openWhiteBoard(opened)
        root.addView(opened.data)
        idle()
        // the board starts once shown and reports itself ready
        assertEquals(listOf(WhiteboardEvent.WHITEBOARD_READY), events)
        val pageInfo = activity.findViewById<TextView>(R.id.pageInfo)
        assertEquals("1/1", pageInfo.text.toString())

        val pages = listOf("https://doc.example/p1.jpg", "https://doc.example/p2.jpg", "https://doc.example/p3.jpg")
        manager.addScenesSyncWithBackgroundUrls(pages)
        assertEquals(3, manager.totalPageCount)
        assertEquals(1, manager.currentPageNumber)
        assertEquals("1/3", pageInfo.text.toString())

        manager.setToolbarVisibility(View.VISIBLE)
        activity.findViewById<View>(R.id.nextScene).performClick()
        activity.findViewById<View>(R.id.nextScene).performClick()
        activity.findViewById<View>(R.id.nextScene).performClick()   // no page after the last
        assertEquals("3/3", pageInfo.text.toString())
        activity.findViewById<View>(R.id.addScene).performClick()
        assertEquals("4/4", pageInfo.text.toString())
        activity.findViewById<View>(R.id.preScene).performClick()
        assertEquals(3, manager.currentPageNumber)

        // zooming out goes through the bridge and comes back from the board
        val before = Result<Float>()
        manager.getScale(before)
        activity.findViewById<View>(R.id.zoom_out).performClick()
        val after = Result<Float>()
        manager.getScale(after)
        assertEquals(before.data!! + 0.1f, after.data!!, 0.001f)

        manager.onDestroy()
        val closed = Result<View>()
        manager.openWhiteBoard(closed)
        assertEquals("inner state error", closed.error)
    }

    @Test
    fun bridgeCallsReachTheBoardOnlyOnceItIsCreated() {
        val events = mutableListOf<String>()
        val listener = object : BoardEventListenerImpl() {
            override fun onEventNotify(evtName: String, session: String, eventData: String?) {
                events.add("$evtName@$session")
            }
        }
        val board = AliyunWhiteBoard(activity, DefaultWebView(activity, null), DocInfo("{}", "{}"), listener)
        val invoker = JSApiInvoker()
        val results = mutableListOf<String>()

        invoker.invokeWhiteBoardAPI("getScale", "", { results.add(it) })
        invoker.updateWhiteBoardRef(board)
        invoker.invokeWhiteBoardAPI("getScale", "", { results.add(it) })
        assertTrue("dropped before the board is created", results.isEmpty())

        invoker.isCreated = true
        var scaled = false
        invoker.callSetAPI("setScale", "2.5") { scaled = true }
        assertTrue(scaled)
        val scale = Result<Float>()
        JSApiHelper.getScale(invoker, scale)
        assertEquals(2.5f, scale.data!!, 0.001f)
        JSApiHelper.setScale(invoker, true)          // one step smaller
        JSApiHelper.getScale(invoker, scale)
        assertEquals(2.4f, scale.data!!, 0.001f)

        // an async call answers as an event under its session key, even after a reset
        invoker.reset()
        invoker.invokeWhiteBoardAPI("getScale", "", { results.add(it) })
        assertTrue(results.isEmpty())
        invoker.invokeWhiteBoardAPIAsync("stepTo", "1000", "InvokeAPIAsyncSession-1000")
        assertEquals(listOf("stepTo@InvokeAPIAsyncSession-1000"), events)

        listener.updateDocData("{\"permission\":1,\"replay\":true}")
        assertTrue(listener.isReadOnly && listener.isReplay)
    }

    @Test
    fun documentIsUploadedConvertedAndDownloaded() {
        val source = File(activity.filesDir, "lesson.pdf").apply { writeText("第一课 讲义") }
        val processor = DocProcessor(activity, "class-1", "teacher-1")

        val uploaded = Result<String>()
        processor.startUploadProcess(Uri.fromFile(source), uploaded)
        awaitTrue("the upload") { uploaded.done }
        val docId = uploaded.data!!
        assertNull(uploaded.error)
        assertEquals(1, DocLWPDelegate.UPLOAD_STATUS[docId])

        // a conversion to pictures; the converted document is the one asked for afterwards
        processor.createDocConversionTask(docId, "", Result())
        val doc = Result<GetDocRsp>()
        processor.getDoc(docId, doc)
        assertEquals("$docId.jpg", doc.data!!.docId)
        assertEquals("lesson.pdf.jpg", doc.data!!.docName)

        val downloaded = Result<InputStream>()
        processor.startDownloadProcess(docId, downloaded)
        awaitTrue("the download") { downloaded.done }
        assertEquals("第一课 讲义", downloaded.data!!.bufferedReader().use { it.readText() })

        // an unreadable file fails at its first stage; an unknown document can't be downloaded
        val failed = Result<String>()
        processor.startUploadProcess(Uri.fromFile(File(activity.filesDir, "missing.pdf")), failed)
        awaitTrue("the failed upload") { failed.done }
        assertTrue(failed.error!!.endsWith("stage=1"))
        val missing = Result<InputStream>()
        processor.startDownloadProcess("no-such-doc", missing)
        awaitTrue("the failed download") { missing.done }
        assertEquals("info=no document no-such-doc", missing.error)
        processor.destroy()
    }
}
