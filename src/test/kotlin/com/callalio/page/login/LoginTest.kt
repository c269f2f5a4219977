package com.callalio.page.login

import app.net.AppTest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.net.awaitTrue
import com.callalio.base.ZxxkApplication
import com.callalio.page.main.mine.AccountCancelActivity
import com.callalio.page.main.mine.MineSettingAccountActivity
import com.callalio.page.main.mine.MineSettingActivity
import com.callalio.util.CacheUtils
import com.callalio.view.VerificationView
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

/**
 * Logging in, from the main screen the app starts to, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    private fun Activity.type(id: Int, text: String) = requireViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) {
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun passwordLoginSignsTheUserIn() {
        logInAsTeacher()
        assertTrue(ZxxkApplication.isLogin())
        assertTrue(CacheUtils.getString("user_info").contains("13800000001"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.type(R.id.login_password_username, "13800000001")
        login.type(R.id.login_password_password, "wrong-pass")
        login.click(R.id.login_password_login)
        // the main screen's tabs show their own toasts too: the server's answer is among them
        awaitTrue("the server's answer") { ShadowToast.showedToast("用户名或密码错误") }
        assertFalse(login.isFinishing)
        assertFalse(ZxxkApplication.isLogin())
    }

    @Test
    fun smsLoginSignsInWithTheCodeFromTheMessage() {
        LoginByMobileActivity.start(main)
        val login = open(LoginByMobileActivity::class.java, main)
        login.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        login.type(R.id.login_mobile_number, "13900000002")
        login.click(R.id.login_mobile_send_vcode)
        awaitTrue("the code screen") { shadowOf(login).peekNextStartedActivity() != null }
        val check = open(CheckVcodeActivity::class.java, login)
        val code = server.lastSmsCode("13900000002")!!
        val boxes = check.requireViewById<VerificationView>(R.id.check_vcode_verify_view)
        code.forEachIndexed { i, digit -> (boxes.getChildAt(i) as EditText).setText(digit.toString()) }
        awaitTrue("the login to finish") { check.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
    }

    @Test
    fun shortOrWrongNumbersAreRefusedBeforeSending() {
        LoginByMobileActivity.start(main)
        val login = open(LoginByMobileActivity::class.java, main)
        login.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        login.type(R.id.login_mobile_number, "1390000")
        assertFalse(login.requireViewById<TextView>(R.id.login_mobile_send_vcode).isEnabled)
        login.type(R.id.login_mobile_number, "23900000002")
        login.click(R.id.login_mobile_send_vcode)
        assertTrue(ShadowToast.showedToast("手机号不正确"))
        assertNull(server.lastSmsCode("23900000002"))
    }

    /** Types the code the server sent to [mobile] into the code screen. */
    private fun CheckVcodeActivity.enterCodeSentTo(mobile: String) {
        val boxes = requireViewById<VerificationView>(R.id.check_vcode_verify_view)
        server.lastSmsCode(mobile)!!.forEachIndexed { i, d -> (boxes.getChildAt(i) as EditText).setText(d.toString()) }
    }

    @Test
    fun anAccountWithoutMobileBindsOneToFinishItsLogin() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.type(R.id.login_password_username, "wangxue")
        login.type(R.id.login_password_password, "study123")
        login.click(R.id.login_password_login)
        awaitTrue("the binding screen") { shadowOf(login).peekNextStartedActivity() != null }
        val bind = open(ResetMobileInputNewActivity::class.java, login)
        bind.type(R.id.reset_mobile_new_number, "13700000003")
        bind.click(R.id.reset_mobile_new_submit)
        awaitTrue("the code screen") { shadowOf(bind).peekNextStartedActivity() != null }
        val check = open(CheckVcodeActivity::class.java, bind)
        check.enterCodeSentTo("13700000003")
        awaitTrue("the login to finish") { login.isFinishing }
        assertTrue(ZxxkApplication.isLogin())
        assertTrue(server.store().table("users").toString().contains("13700000003"))
    }

    @Test
    fun aForgottenPasswordIsResetWithAnSmsCode() {
        LoginByPasswordActivity.start(main)
        val login = open(LoginByPasswordActivity::class.java, main)
        login.click(R.id.login_password_forget)
        val forget = open(ForgetPasswordInputMobileActivity::class.java, login)
        forget.type(R.id.forget_password_mobile, "13600000004")
        forget.click(R.id.forget_password_send_sms)
        awaitTrue("the code screen") { shadowOf(forget).peekNextStartedActivity() != null }
        val check = open(CheckVcodeActivity::class.java, forget)
        check.enterCodeSentTo("13600000004")
        awaitTrue("the new-password screen") { shadowOf(check).peekNextStartedActivity() != null }
        val reset = open(ResetPasswordActivity::class.java, check)
        reset.type(R.id.reset_password_new_password, "fresh456")
        reset.type(R.id.reset_password_new_password_again, "fresh456")
        reset.click(R.id.reset_password_submit)
        awaitTrue("the password to change") { server.store().table("users").toString().contains("fresh456") }
    }


    /** The settings screen of the signed-in teacher. */
    private fun openSettingsLoggedIn(): MineSettingActivity {
        logInAsTeacher()
        MineSettingActivity.start(main, "13800000001")
        return open(MineSettingActivity::class.java, main)
    }

    @Test
    fun logoutSignsTheUserOut() {
        val settings = openSettingsLoggedIn()
        settings.click(R.id.mine_setting_logout)
        assertFalse(ZxxkApplication.isLogin())
        assertTrue(ShadowToast.showedToast("已退出登录"))
        assertEquals("", CacheUtils.getString("user_info"))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun cancellingTheAccountNeedsTheAgreementAndCallsTheService() {
        val settings = openSettingsLoggedIn()
        settings.click(R.id.mine_setting_account)
        val account = open(MineSettingAccountActivity::class.java, settings)
        account.click(R.id.setting_account_cancel)
        val cancel = open(AccountCancelActivity::class.java, account)
        val button = cancel.requireViewById<TextView>(R.id.cancel_btn)
        assertFalse(button.isEnabled)
        cancel.requireViewById<CheckBox>(R.id.check_btn).isChecked = true
        cancel.click(R.id.cancel_btn)
        val dial = shadowOf(cancel).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + cancel.getString(R.string.service_num), dial.dataString)
    }

}
