/*
 * Drives the login screens under Robolectric, starting from the main screen's mine tab, and checks
 * the results: the app's login state, the cached user info and the server's users table. The flows
 * covered are SMS login, password login, forgotten password, binding a mobile, changing the bound
 * mobile, logout and account cancel. The helpers chain in a fixed order: smsLoginScreen opens the
 * login, passwordLoginScreen goes through it, and accountSettingsOf builds on passwordLoginScreen,
 * so changing one path shifts every test that uses it. Each next screen is reached by waiting
 * until the current activity has recorded a started intent, then handing that activity to open.
 * Code screens are filled with the code the server recorded for the number, one digit per child
 * box.
 */
package com.callalio.page.login

import app.net.AppTest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.common.ConfirmDialog
import com.callalio.page.main.mine.AccountCancelActivity
import com.callalio.page.main.mine.MineSettingAccountActivity
import com.callalio.page.main.mine.MineSettingActivity
import com.callalio.util.CacheUtils
import com.callalio.view.VerificationView
import com.fenmetia.sdk.onekeylogin.util.ClickGuard
import com.soldatix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Logging in, from the main screen the app starts to, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Sets the text directly, with no key events. requireViewById throws if the id is missing, so
     * a wrong id fails the test at once.
     */
    private fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    /**
     * Idles the main looper after the click, so anything the click posted has run before the
     * caller looks for it. That includes started activities, dialogs and toasts.
     */
    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The mine tab, shown by its tab button. */
    private fun mineTab(): View {
        main.click(R.id.main_tab_3)
        // The fragment is looked up by its tag after the tab click. The !! fails the test if the
        // click added no fragment under that tag.
        return main.supportFragmentManager.findFragmentByTag("main_tab_3")!!.requireView()
    }

    /**
     * The login the mine tab's name opens: one-key login finds no carrier here and falls back to
     * SMS login.
     */
    private fun smsLoginScreen(): LoginByMobileActivity {
        // each test is a fresh start of the app: the repeated-click guard forgets the last test's tap
        ClickGuard::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        // Tapping the user name on the mine tab starts the login.
        mineTab().findViewById<View>(R.id.mine_username).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The login may start only after queued work finishes, so this polls.
        // peekNextStartedActivity leaves the intent queued, unlike nextStartedActivity, which
        // removes it.
        awaitTrue("the login screen") { shadowOf(main).peekNextStartedActivity() != null }
        return open(LoginByMobileActivity::class.java, main)
    }

    /** The password login the SMS login's link opens. */
    private fun passwordLoginScreen(): LoginByPasswordActivity {
        val sms = smsLoginScreen()
        // The password login is reached only through the SMS screen's link, so every password test
        // also depends on smsLoginScreen.
        sms.click(R.id.login_mobile_use_password)
        return open(LoginByPasswordActivity::class.java, sms)
    }

    @Test
    fun passwordLoginSignsTheUserIn() {
        val login = passwordLoginScreen()
        login.type(R.id.login_password_username, "13800000001")
        login.type(R.id.login_password_password, "teach123")
        login.click(R.id.login_password_login)
        // The password screen finishing is the sign that the login succeeded.
        awaitTrue("the login to finish") { login.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
        // After login, the cached user_info text holds the mobile that was typed.
        assertTrue(CacheUtils.getString("user_info").contains("13800000001"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = passwordLoginScreen()
        login.type(R.id.login_password_username, "13800000001")
        login.type(R.id.login_password_password, "wrong-pass")
        login.click(R.id.login_password_login)
        // the main screen's tabs show their own toasts too: the server's answer is among them
        awaitTrue("the server's answer") { ShadowToast.showedToast("用户名或密码错误") }
        // After a rejected password, the screen stays open and the app stays logged out.
        assertFalse(login.isFinishing)
        assertFalse(ZxxkApplication.isLogin())
    }

    @Test
    fun smsLoginSignsInWithTheCodeFromTheMessage() {
        val login = smsLoginScreen()
        // The agreement box is ticked first, so that only the number decides whether a code is
        // sent.
        login.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        login.type(R.id.login_mobile_number, "13900000002")
        login.click(R.id.login_mobile_send_vcode)
        awaitTrue("the code screen") { shadowOf(login).peekNextStartedActivity() != null }
        val check = open(CheckVcodeActivity::class.java, login)
        // The code is read from what the server recorded for this number; the !! fails the test if
        // none was sent.
        val code = server.lastSmsCode("13900000002")!!
        val boxes = check.requireViewById<VerificationView>(R.id.check_vcode_verify_view)
        // Digit i goes into child i of the code view. A code longer than the number of children
        // makes getChildAt return null, and the cast then fails.
        code.forEachIndexed { i, digit -> (boxes.getChildAt(i) as EditText).setText(digit.toString()) }
        // Nothing is clicked after the digits: filling the boxes alone leads the code screen to
        // finish.
        awaitTrue("the login to finish") { check.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
    }

    @Test
    fun shortOrWrongNumbersAreRefusedBeforeSending() {
        val login = smsLoginScreen()
        login.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        login.type(R.id.login_mobile_number, "1390000")
        // Seven digits are too short, so the send button stays disabled.
        assertFalse(login.requireViewById<TextView>(R.id.login_mobile_send_vcode).isEnabled)
        // Eleven digits starting with 2 enable the button, but the click is refused with a toast.
        login.type(R.id.login_mobile_number, "23900000002")
        login.click(R.id.login_mobile_send_vcode)
        assertTrue(ShadowToast.showedToast("手机号不正确"))
        // No code was recorded for the refused number, so nothing reached the server.
        assertNull(server.lastSmsCode("23900000002"))
    }

    /** Types the code the server sent to [mobile] into the code screen. */
    private fun CheckVcodeActivity.enterCodeSentTo(mobile: String) {
        val boxes = requireViewById<VerificationView>(R.id.check_vcode_verify_view)
        server.lastSmsCode(mobile)!!.forEachIndexed { i, d -> (boxes.getChildAt(i) as EditText).setText(d.toString()) }
    }

    /** [mobile] is typed as the new number and verified with the code the server sent to it. */
    private fun ResetMobileInputNewActivity.verifyNewNumber(mobile: String): CheckVcodeActivity {
        type(R.id.reset_mobile_new_number, mobile)
        click(R.id.reset_mobile_new_submit)
        awaitTrue("the code screen") { shadowOf(this).peekNextStartedActivity() != null }
        // apply returns the code screen, so callers can wait on its finishing.
        return open(CheckVcodeActivity::class.java, this).apply {
            // The code screen shows the number the code was sent to. The check is an exact text
            // match built from the number typed.
            assertEquals("已发送至手机$mobile", requireViewById<TextView>(R.id.check_vcode_phone_number).text.toString())
            enterCodeSentTo(mobile)
        }
    }

    @Test
    fun anAccountWithoutMobileBindsOneToFinishItsLogin() {
        val login = passwordLoginScreen()
        login.type(R.id.login_password_username, "wangxue")
        login.type(R.id.login_password_password, "study123")
        login.click(R.id.login_password_login)
        // This account has no mobile, so the login does not finish; it starts a binding screen
        // instead.
        awaitTrue("the binding screen") { shadowOf(login).peekNextStartedActivity() != null }
        open(ResetMobileInputNewActivity::class.java, login).verifyNewNumber("13700000003")
        // The login screen finishes only after the new number's code is verified.
        awaitTrue("the login to finish") { login.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
        // The check is a substring search of the whole users table's text.
        assertTrue(server.store().table("users").toString().contains("13700000003"))
    }

    /** The code sent to [mobile] is entered, then [password] twice on the new-password screen. */
    private fun Activity.setNewPassword(mobile: String, password: String) {
        awaitTrue("the code screen") { shadowOf(this).peekNextStartedActivity() != null }
        val check = open(CheckVcodeActivity::class.java, this)
        check.enterCodeSentTo(mobile)
        awaitTrue("the new-password screen") { shadowOf(check).peekNextStartedActivity() != null }
        val reset = open(ResetPasswordActivity::class.java, check)
        reset.type(R.id.reset_password_new_password, password)
        reset.type(R.id.reset_password_new_password_again, password)
        reset.click(R.id.reset_password_submit)
        // The change is judged finished once the new password appears in the users table's text. A
        // password that already appears there would pass at once.
        awaitTrue("the password to change") { server.store().table("users").toString().contains(password) }
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCode() {
        val login = passwordLoginScreen()
        login.click(R.id.login_password_forget)
        val forget = open(ForgetPasswordInputMobileActivity::class.java, login)
        forget.type(R.id.forget_password_mobile, "13600000004")
        forget.click(R.id.forget_password_send_sms)
        // No assertion follows, because the wait inside setNewPassword is the check.
        forget.setNewPassword("13600000004", "fresh456")
    }


    /** The settings screen of the signed-in teacher. */
    private fun openSettingsLoggedIn(): MineSettingActivity {
        logInAsTeacher()
        // This is the same settings button that accountSettingsOf taps.
        mineTab().findViewById<View>(R.id.setting_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return open(MineSettingActivity::class.java, main)
    }

    /** The account settings of [mobile], signed in with [password], opened from the mine tab. */
    private fun accountSettingsOf(mobile: String, password: String): MineSettingAccountActivity {
        val login = passwordLoginScreen()
        login.type(R.id.login_password_username, mobile)
        login.type(R.id.login_password_password, password)
        login.click(R.id.login_password_login)
        // The login must finish before back() and the mine tab are used again.
        awaitTrue("the login to finish") { login.isFinishing }
        back()
        mineTab().findViewById<View>(R.id.setting_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = open(MineSettingActivity::class.java, main)
        settings.click(R.id.mine_setting_account)
        return open(MineSettingAccountActivity::class.java, settings)
    }

    @Test
    fun thePasswordIsResetFromTheSettingsWithAnSmsCode() {
        val account = accountSettingsOf("13400000007", "reset77")
        account.click(R.id.setting_account_reset_password)
        // The confirm dialog is tagged with the account's mobile number; the cast fails if another
        // fragment holds that tag.
        val confirm = account.supportFragmentManager.findFragmentByTag("13400000007") as ConfirmDialog
        confirm.requireView().findViewById<View>(R.id.dialog_confirm_yes).performClick()
        // Confirming starts the code screen from the account screen, which is why setNewPassword
        // runs on account.
        account.setNewPassword("13400000007", "again88")
    }

    @Test
    fun theBoundMobileIsChangedAfterBothNumbersAreVerified() {
        val account = accountSettingsOf("13500000005", "mobile55")
        account.click(R.id.setting_account_reset_mobile)
        val old = open(ResetMobileVerifyOldActivity::class.java, account)
        old.click(R.id.reset_mobile_old_submit)
        awaitTrue("the old number's code screen") { shadowOf(old).peekNextStartedActivity() != null }
        val checkOld = open(CheckVcodeActivity::class.java, old)
        checkOld.enterCodeSentTo("13500000005")
        awaitTrue("the new number's screen") { shadowOf(checkOld).peekNextStartedActivity() != null }
        // a number bound to another account is refused; the next one needs no new check of the old
        val input = open(ResetMobileInputNewActivity::class.java, checkOld)
        // 13800000001 is the number the password tests log in with, so here it is refused as
        // taken. The returned code screen is ignored.
        input.verifyNewNumber("13800000001")
        awaitTrue("the refusal") { ShadowToast.showedToast("该手机号已绑定其他账号") }
        // The same input screen is used again after the refusal.
        val checkNew = input.verifyNewNumber("13500000006")
        awaitTrue("the change to finish") { checkNew.isFinishing }
        assertTrue(ShadowToast.showedToast("手机号更换成功"))
        assertTrue(server.store().table("users").toString().contains("13500000006"))
    }

    @Test
    fun logoutSignsTheUserOut() {
        val settings = openSettingsLoggedIn()
        settings.click(R.id.mine_setting_logout)
        assertFalse(ZxxkApplication.isLogin())
        assertTrue(ShadowToast.showedToast("已退出登录"))
        // Logout leaves user_info as an empty string rather than removing it.
        assertEquals("", CacheUtils.getString("user_info"))
        assertTrue(settings.isFinishing)
        // The mine tab's name goes back to the login prompt shown when logged out.
        assertEquals("点击登录", mineTab().findViewById<TextView>(R.id.mine_username).text.toString())
    }

    @Test
    fun cancellingTheAccountNeedsTheAgreementAndCallsTheService() {
        val settings = openSettingsLoggedIn()
        settings.click(R.id.mine_setting_account)
        val account = open(MineSettingAccountActivity::class.java, settings)
        account.click(R.id.setting_account_cancel)
        val cancel = open(AccountCancelActivity::class.java, account)
        // its notice page is served
        val notice = URL(shadowOf(cancel.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // The loaded URL is fetched for real, so the notice text must be served at that address.
        assertTrue(notice.readText().contains("账号注销须知"))
        val button = cancel.requireViewById<TextView>(R.id.cancel_btn)
        // The cancel button stays disabled until the agreement box is ticked.
        assertFalse(button.isEnabled)
        cancel.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        // the device's dialer
        val dialer = ComponentName("com.android.dialer", "com.android.dialer.Dial")
        // Robolectric's package manager starts with no dialer. An activity that handles
        // ACTION_DIAL with tel: data is registered so that the click has somewhere to go.
        shadowOf(cancel.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(cancel.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        cancel.click(R.id.cancel_btn)
        // nextStartedActivity removes the intent from the queue, so this reads the one the click
        // started.
        val dial = shadowOf(cancel).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialled number is taken from the string resource service_num.
        assertEquals("tel:" + cancel.getString(R.string.service_num), dial.dataString)
    }

}
