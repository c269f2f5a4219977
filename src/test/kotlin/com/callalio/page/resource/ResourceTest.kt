package com.callalio.page.resource

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.ArticleRecord
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.greendao.DownloadFileEntityDao
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.login.LoginByPasswordActivity
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * A document's detail, its download, and the resource search, from the main screen against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun startApp() {
        server = TestServer.start()
        // no FileDownloader service here: its tasks wait for a connection, as on a device before it binds
        listOf("SharedMainProcessService", "SeparateProcessService").forEach {
            shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                ComponentName(RuntimeEnvironment.getApplication(), "com.liulishuo.filedownloader.services.FileDownloadService\$$it"))
        }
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
        // Robolectric answers FileDownloader's bind with a null service, which its connection
        // callback cannot take; a download test leaves that callback queued
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun <T : Activity> open(type: Class<T>, from: Activity): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()
    }

    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    private fun signIn() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.requireViewById<EditText>(R.id.login_password_username).setText("13800000001")
        login.requireViewById<EditText>(R.id.login_password_password).setText("teach123")
        login.click(R.id.login_password_login)
        awaitTrue("the login to finish") { login.isFinishing }
    }

    private fun openDocument(id: Int): ResourceActivity {
        ResourceActivity.start(main, id, 3)
        val detail = open(ResourceActivity::class.java, main)
        awaitTrue("the document's detail") { detail.documentInfoBean != null }
        return detail
    }

    @Test
    fun detailShowsTheDocumentAndCollectsIt() {
        signIn()
        val detail = openDocument(501)
        assertEquals("七年级数学期中试卷", detail.text(R.id.resource_title))
        assertEquals(View.GONE, detail.requireViewById<View>(R.id.buy_layout).visibility)
        awaitTrue("the recommendations") { detail.docRecommendList.isNotEmpty() }
        detail.click(R.id.collect_layout)
        awaitTrue("the collect") { detail.text(R.id.collect_TV) == "已收藏" }
        assertTrue(detail.requireDocumentInfoBean.hasCollected)
        detail.click(R.id.collect_layout)
        awaitTrue("the collect to be cancelled") { detail.text(R.id.collect_TV) == "收藏" }
        assertEquals(0, server.store().table("collects").size())
    }

    @Test
    fun collectingNeedsALogin() {
        val detail = openDocument(501)
        detail.click(R.id.collect_layout)
        assertEquals(LoginByMobileActivity::class.java.name,
            shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun paidDocumentShowsTheMemberPromptAndIsNotDownloaded() {
        signIn()
        val detail = openDocument(502)
        assertEquals(View.VISIBLE, detail.requireViewById<View>(R.id.buy_layout).visibility)
        assertEquals("开通会员免费下载", detail.text(R.id.vip_price))
        detail.click(R.id.download_button)
        awaitTrue("the server's refusal") { ShadowToast.getTextOfLatestToast() == "该资料需购买后下载" }
        assertNull(detail.downloadFileEntity)
        assertEquals("文档下载", detail.text(R.id.download_button))
    }

    @Test
    fun downloadRecordsAreKeptNewestFirst() {
        val dao = ZxxkApplication.instance.daoSession.downloadFileEntityDao
        dao.insertOrReplace(ArticleRecord(7L, 0, "旧", "pdf", "u1", "p1", "1页", "1K", "doc", false, false, false, null, 100L))
        dao.insertOrReplace(ArticleRecord(8L, 0, "新", "pdf", "u2", "p2", "2页", "2K", "doc", false, false, false, null, 200L))
        dao.insertOrReplace(ArticleRecord(7L, 0, "旧", "pdf", "u1", "p1", "1页", "1K", "doc", true, false, false, null, 100L))
        val list = dao.queryBuilder().orderDesc(DownloadFileEntityDao.Properties.CreatTime).list()
        assertEquals(listOf(8L, 7L), list.map { it.key })
        assertTrue(dao.load(7L).isEnabled)
    }

    @Test
    fun searchByKeywordOpensAResult() {
        ResourceSearchActivity.start(main, "数学", 3)
        val search = open(ResourceSearchActivity::class.java, main)
        val list = search.requireViewById<RecyclerView>(R.id.resource_search_list)
        awaitTrue("the results") { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(search).nextStartedActivity
        assertEquals(ResourceActivity::class.java.name, intent.component!!.className)
        assertEquals(501, intent.getIntExtra("softId", 0))
    }

    @Test
    fun searchByALinksFiltersLeavesAbsentOnesOut() {
        ResourceSearchActivity.start(main, Intent(), mapOf("stageId" to "3", "subjectId" to "9", "provider" to "null"), 3)
        val search = open(ResourceSearchActivity::class.java, main)
        val list = search.requireViewById<RecyclerView>(R.id.resource_search_list)
        awaitTrue("the results") { list.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, search.requireViewById<View>(R.id.resource_search_more).visibility)
    }
}
