package com.callalio.page.dialog

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.net.TestServer
import app.net.awaitTrue
import com.callalio.bean.ShareInfoBean
import com.callalio.page.common.ConfirmDialog
import com.callalio.page.common.CustomScannerActivity
import com.callalio.page.common.ImagePagerDialog
import com.callalio.page.common.VersionDialog
import androidx.lifecycle.ViewModelProvider
import com.callalio.page.main.AgreementVersionObserver2
import com.callalio.page.main.LauncherActivity
import com.callalio.page.main.MainActivity
import com.callalio.util.CacheUtils
import com.callalio.util.ShareHelper
import com.callalio.viewmodel.MainDataViewModel
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The share sheet, the confirm / version / picture dialogs and the QR scanner, opened from the
 * main screen the app starts to.
 */
@RunWith(RobolectricTestRunner::class)
class ShareAndDialogsTest {
    private lateinit var server: StubServer
    private lateinit var main: MainActivity
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private val bean = ShareInfoBean(
        ShareInfoBean.WebShare("Paper", "A paper", "https://m.site.example/p/1"),
        ShareInfoBean.WxMiniShare("Paper", "A paper", "https://m.site.example/p/1", "pages/p?id=1", "gh_1"),
        ShareInfoBean.TextShare("Paper https://m.site.example/p/1")
    )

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

    private fun shown(tag: String = ""): DialogFragment {
        idle()
        return main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun shareSucceeded() = ShadowLog.getLogsForTag("ResourceVideoActivity").any { it.msg == "分享成功" }

    @Test
    fun copyLinkPutsTheShareTextOnTheClipboard() {
        ShareHelper.showShareDialog(main, bean)
        val sheet = shown()
        sheet.click(R.id.copy_link_LL)
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Paper https://m.site.example/p/1", clipboard.text.toString())
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast())
        assertFalse(sheet.isAdded)
    }

    @Test
    fun shareToWechatReportsTheResultWhenWechatIsInstalled() {
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        ShareHelper.showShareDialog(main, bean)
        shown().click(R.id.wechat_LL)
        assertTrue(shareSucceeded())
    }

    @Test
    fun shareToQqWithoutQqEndsInAnError() {
        ShareHelper.showShareDialog(main, bean)
        shown().click(R.id.QQ_LL)
        assertFalse(shareSucceeded())
    }

    @Test
    fun noShareInfoOpensNoSheet() {
        ShareHelper.showShareDialog(main, null)
        idle()
        assertEquals("未获取到分享信息", ShadowToast.getTextOfLatestToast())
        assertNull(main.supportFragmentManager.findFragmentByTag(""))
    }

    @Test
    fun confirmRunsItsCallbackOnYesOnly() {
        var confirmed = 0
        ConfirmDialog("清空历史记录？") { confirmed++ }.show(main.supportFragmentManager, "confirm")
        val no = shown("confirm")
        assertEquals("清空历史记录？", no.requireView().findViewById<TextView>(R.id.dialog_confirm_title).text)
        no.click(R.id.dialog_confirm_no)
        assertEquals(0, confirmed)
        ConfirmDialog("清空历史记录？") { confirmed++ }.show(main.supportFragmentManager, "confirm")
        val yes = shown("confirm")
        yes.click(R.id.dialog_confirm_yes)
        assertEquals(1, confirmed)
        assertFalse(yes.isAdded)
    }

    @Test
    fun versionDialogAgreeRunsTheCallbackAndCannotBeCancelled() {
        var agreed = false
        VersionDialog { agreed = true }.show(main.supportFragmentManager, "version")
        val dialog = shown("version")
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)
        dialog.click(R.id.dialog_confirm_yes)
        assertTrue(agreed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aNewAgreementVersionAsksAgainAndIsSavedOnAgree() {
        server.store().`object`("agreementVersion").addProperty("id", 3)
        val model = ViewModelProvider(main)[MainDataViewModel::class.java]
        model.agreementVersion.observe(main, AgreementVersionObserver2(main))
        model.fetchAgreementVersion()
        awaitTrue("the version dialog") { main.supportFragmentManager.findFragmentByTag("") is VersionDialog }
        shown().click(R.id.dialog_confirm_yes)
        assertEquals(3, CacheUtils.getInt("agree_version"))
        server.store().`object`("agreementVersion").addProperty("id", 1)
    }

    @Test
    fun picturePagerShowsItsPosition() {
        val urls = listOf("https://img.example/1.png", "https://img.example/2.png", "https://img.example/3.png")
        ImagePagerDialog(urls, 1).show(main.supportFragmentManager, "1")
        val pager = shown("1")
        assertEquals("2/3", pager.requireView().findViewById<TextView>(R.id.dialog_view_pager_indicator).text)
    }

    @Test
    fun scannerOpensFromScanOptionsAndBackCloses() {
        val options = ScanOptions().setPrompt("请将二维码对准至框内，即可自动扫描")
            .setCaptureActivity(CustomScannerActivity::class.java)
        val intent = ScanContract().createIntent(main, options)
        assertEquals(CustomScannerActivity::class.java.name, intent.component!!.className)
        val scanner = Robolectric.buildActivity(CustomScannerActivity::class.java, intent).setup()
            .also { opened.add(it) }.get()
        assertEquals("请将二维码对准至框内，即可自动扫描",
            scanner.findViewById<TextView>(R.id.zxing_status_view).text)
        scanner.findViewById<View>(R.id.scanner_back).performClick()
        assertTrue(scanner.isFinishing)
        assertNull(ScanContract().parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent).contents)
    }
}
