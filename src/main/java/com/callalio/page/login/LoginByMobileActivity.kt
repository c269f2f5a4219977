/*
 * Runs the phone-number login screen, which also offers QQ and WeChat sign-in through the Umeng
 * social SDK. initData builds the consent text with its agreement spans and subscribes observer
 * objects to the UserCenterViewModel's LiveData. initListeners wires the input field and buttons.
 * loginThirdParty asks the SDK for a platform's user info, and qqLogin and weixinLogin turn such a
 * map into a login request for the view model. onActivityResult feeds results back to the SDK and
 * closes the screen once phone binding succeeds.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.ViewModelProviders

import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ThirdLoginQqBody
import com.callalio.bean.ThirdLoginWeixinBody
import com.callalio.util.encoder.AesEncoder
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_login_mobile.*

class LoginByMobileActivity : BaseActivity() {
    // Scoped to this activity by ViewModelProviders, so it survives configuration changes and is
    // shared by everything observing it here.
    internal val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun initData() {
        // Span offsets come from the piece lengths. The intro is 19 chars and each bracketed title
        // is 6, so the user agreement covers [19, 25). After the one-char connector, the privacy
        // policy covers [26, 32).
        val str = SpannableStringBuilder()
        val descMsg = "首次登录会自动创建账号，且代表你已同意"
        val userAgreementMsg = "《用户协议》"
        val connectMsg = "和"
        val privacyPolicyMsg = "《隐私协议》"
        str.append(descMsg + userAgreementMsg + connectMsg + privacyPolicyMsg)
        val userAgreement = UserAgreementSpan(this@LoginByMobileActivity)
        val privacyPolicy = PrivacyPolicySpan(this@LoginByMobileActivity)
        str.setSpan(
            userAgreement,
            descMsg.length,
            descMsg.length + userAgreementMsg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            privacyPolicy,
            (descMsg + userAgreementMsg + connectMsg).length,
            (descMsg + userAgreementMsg + connectMsg).length + privacyPolicyMsg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The colour spans reuse the exact ranges of the agreement spans, so only the two titles
        // are highlighted.
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.c_ff6b00)),
            descMsg.length,
            descMsg.length + userAgreementMsg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.c_ff6b00)),
            (descMsg + userAgreementMsg + connectMsg).length,
            (descMsg + userAgreementMsg + connectMsg).length + privacyPolicyMsg.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what makes the TextView pass taps on to a ClickableSpan in its
        // text.
        des_TV.movementMethod = LinkMovementMethod.getInstance()
        des_TV.text = str
        // 监听验证码返回
        userViewModel.smsResult.observe(this, SmsCodeObserver(this))
        // 监听登录返回
        userViewModel.userInfo.observe(this, UserInfoLoginObserver(this))
        // 监听微信平台登录数据返回
        userViewModel.weixinLoginResult.observe(
            this,
            MultipleAccountLoginObserver(this)
        )
        // 监听QQ平台登录数据返回
        userViewModel.qqLoginResult.observe(
            this,
            MultipleAccountLoginCopyObserver(this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the Umeng SDK can complete an authorization started by loginThirdParty. 102
        // is the request code LoginByMobileBindingActivity.start uses, so a successful binding
        // closes this screen too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            finish()
        }
    }

    override fun getContentLayoutId() = R.layout.activity_login_mobile

    override fun loadData() {
    }

    override fun initListeners() {
        login_mobile_number.addTextChangedListener(MobileNumberWatcher(this))
        login_mobile_send_vcode.setOnClickListener(SendVcodeClickListener(this))
        login_mobile_wechat.setOnClickListener(WeixinLoginClickListener(this))
        login_mobile_qq.setOnClickListener(QqLoginClickListener(this))
        login_mobile_use_password.setOnClickListener(PasswordLoginClickListener(this))
    }

    /**
     * 平台登录
     * @param media 登录平台
     */
    fun loginThirdParty(media: SHARE_MEDIA) {
        // The config is installed before getPlatformInfo so it applies to this request. The result
        // goes to ShareAuthListener, which is told the platform.
        val config = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
        UMShareAPI.get(this).getPlatformInfo(this, media, ShareAuthListener(this, media))
    }

    /**
     * 代表QQ登录，获取UID 登录信息
     * @param data Map<String, String>
     */
    internal fun qqLogin(data: Map<String, String>) {
        // Only the union id is AES-encrypted. A missing key becomes the string "null" through
        // Kotlin's nullable toString instead of throwing.
        val encoder = AesEncoder.encrypt(data["unionid"].toString())
        userViewModel.requestQqLogin(
            ThirdLoginQqBody(
                data["iconurl"].toString(),
                encoder,
                data["name"].toString()
            )
        )
    }

    /**
     * 代表微信登录，获取UID 登录信息
     * @param it Map<String, String>
     */
    internal fun weixinLogin(it: Map<String, String>) {
        // Same mapping as qqLogin, but the WeChat body carries an extra empty string in second
        // position.
        val encoder = AesEncoder.encrypt(it["unionid"].toString())
        userViewModel.requestWeixinLogin(
            ThirdLoginWeixinBody(
                it["iconurl"].toString(),
                "",
                encoder,
                it["name"].toString()
            )
        )
    }

    companion object {
        fun start(context: Context, intent: Intent) {
            // setClass replaces any target on the caller's intent but keeps its extras.
            intent.setClass(context, LoginByMobileActivity::class.java)
            context.startActivity(intent)
        }

        fun start(context: Context) {
            start(context, Intent())
        }
    }
}
