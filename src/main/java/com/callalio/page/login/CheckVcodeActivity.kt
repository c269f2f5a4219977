/*
 * Collects an SMS verification code and submits it to the view model request that matches the flow
 * the caller chose. A companion starter puts the business type as its enum name, plus the keys and
 * numbers, into the intent and picks the request code the result returns under. initData copies
 * those extras into fields, shows the target number, registers one observer per result LiveData on
 * UserCenterViewModel (each observer is handed this activity), and starts the resend countdown.
 * When the code entry view finishes, initListeners turns the business type back into the enum and
 * sends the matching request body.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.ChangeMultipleBody
import com.callalio.bean.LoginByMobileBody
import com.callalio.bean.ResetMobileBody
import com.callalio.bean.VerifySmsCodeBody
import com.callalio.view.CommonToolbar
import com.callalio.view.VerificationView
import com.callalio.viewmodel.UserCenterViewModel

/**
 * Fields the observer classes may need are internal rather than private so the classes built in
 * initData can reach them.
 */
class CheckVcodeActivity : BaseActivity() {
    companion object {
        const val TAG = "CheckVcodeActivity"
        const val REQUEST_CODE_100 = 100
        const val REQUEST_CODE_101 = 101
        /**
         * Shared by startCheckVcode, startCheckVcodeWithAssociation and startCheckVcodeMultiple,
         * so a caller cannot tell those three flows apart by request code alone.
         */
        const val REQUEST_CHECK_VCODE = 102
        const val REQUEST_CODE_103 = 103
        const val REQUEST_VERIFY_OLD_MOBILE = 104
        const val REQUEST_CHANGE_MOBILE = 105
        const val REQUEST_COMMON = 106
        /**
         * Starting value for the resend countdown.
         */
        const val DEFAULT_COUNTDOWN_SECONDS = 60

        /**
         * The type is stored as its name, so the CheckVcodeBusinessType.valueOf calls in this
         * class can restore it.
         */
        fun startCheckVcode(businessType: CheckVcodeBusinessType, codeKey: String, mobile: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("mobile", mobile)
            }, REQUEST_CHECK_VCODE)
        }

        /**
         * Same extras as startCheckVcode, but the result comes back under
         * REQUEST_VERIFY_OLD_MOBILE (104).
         */
        fun startCheckVcodeAlt(businessType: CheckVcodeBusinessType, codeKey: String, mobile: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("mobile", mobile)
            }, REQUEST_VERIFY_OLD_MOBILE)
        }

        /**
         * A non-empty associationKey makes APP_LOGIN send the LoginByMobileBody overload that
         * carries it.
         */
        fun startCheckVcodeWithAssociation(businessType: CheckVcodeBusinessType, codeKey: String, mobile: String, associationKey: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("mobile", mobile)
                putExtra("associationKey", associationKey)
            }, REQUEST_CHECK_VCODE)
        }

        /**
         * changeMultipleKey is read by the CHANGE_MULTIPLE branch of initListeners.
         */
        fun startCheckVcodeMultiple(businessType: CheckVcodeBusinessType, codeKey: String, mobile: String, changeMultipleKey: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("mobile", mobile)
                putExtra("changeMultipleKey", changeMultipleKey)
            }, REQUEST_CHECK_VCODE)
        }

        /**
         * No "mobile" extra is put, so mobile becomes "" and the phone label falls back to
         * newMobile.
         */
        fun startCheckVcodeChangeMobile(businessType: CheckVcodeBusinessType, codeKey: String, oldMobileKey: String, newMobile: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("oldMobileKey", oldMobileKey)
                putExtra("newMobile", newMobile)
            }, REQUEST_CHANGE_MOBILE)
        }

        fun startCheckVcodeCommon(businessType: CheckVcodeBusinessType, codeKey: String, mobile: String, activity: Activity) {
            activity.startActivityForResult(Intent(activity, CheckVcodeActivity::class.java).apply {
                putExtra("businessType", businessType.name)
                putExtra("codeKey", codeKey)
                putExtra("mobile", mobile)
            }, REQUEST_COMMON)
        }
    }

    /**
     * Set in initData before any listener or observer runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var businessType: String
    internal lateinit var codeKey: String
    internal lateinit var mobile: String
    internal lateinit var newMobile: String
    internal lateinit var oldMobileKey: String
    internal lateinit var associationKey: String
    /**
     * Read on first use from the intent; an absent extra gives "".
     */
    private val changeMultipleKey: String by lazy { intent.getStringExtra("changeMultipleKey") ?: "" }
    /**
     * startCountdown only updates the label and schedules another tick while this is above zero.
     */
    internal var countdownSeconds: Int = DEFAULT_COUNTDOWN_SECONDS
    /**
     * Created on first use; the no-argument Handler binds to the looper of the calling thread,
     * here the UI thread.
     */
    internal val handler by lazy { Handler() }
    internal val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    private lateinit var password: String
    private var smsCode: String? = null

    override fun getContentLayoutId(): Int = R.layout.activity_login_check_vcode

    override fun initData() {
        // Every extra falls back to "", so each lateinit field is set even when the starter did
        // not put that key.
        businessType = intent.getStringExtra("businessType") ?: ""
        codeKey = intent.getStringExtra("codeKey") ?: ""
        mobile = intent.getStringExtra("mobile") ?: ""
        newMobile = intent.getStringExtra("newMobile") ?: ""
        oldMobileKey = intent.getStringExtra("oldMobileKey") ?: ""
        password = intent.getStringExtra("password") ?: ""
        associationKey = intent.getStringExtra("associationKey") ?: ""
        // Only one of mobile and newMobile is filled by the starters, so the label shows whichever
        // one the flow supplied.
        findViewById<TextView>(R.id.check_vcode_phone_number).text = "已发送至手机${if (mobile.isEmpty()) newMobile else mobile}"

        // Observing with this as lifecycle owner means results are delivered only while the
        // activity is active.
        userViewModel.mobileLoginResult.observe(this, CheckVcodeLoginObserver(this))
        userViewModel.changeMultipleResult.observe(this, CheckVcodeTicketObserver(this))
        userViewModel.userInfo.observe(this, CheckVcodeLoginSuccessObserver(this))
        userViewModel.smsResult.observe(this, CheckVcodeSmsSentObserver(this))
        userViewModel.resetPasswordResult.observe(this, CheckVcodeResetObserver(this))
        userViewModel.verifySmsCodeResult.observe(this, CheckVcodeVerifyObserver(this))
        userViewModel.resetMobileResult.observe(this, CheckVcodeChangeMobileObserver(this))
        // Runs after the views are in place, since startCountdown writes to check_vcode_retry.
        startCountdown()
    }

    override fun loadData() {
    }

    // Shows the remaining seconds on the retry button and schedules the next tick
    internal fun startCountdown() {
        // At zero nothing is posted, so the chain of ticks ends. With 60 the button reads 重新发送(60)
        // and the next tick runs after 1000 ms.
        if (countdownSeconds > 0) {
            findViewById<TextView>(R.id.check_vcode_retry).text = "重新发送($countdownSeconds)"
            findViewById<TextView>(R.id.check_vcode_retry).setTextColor(resources.getColor(R.color.c_ffa257))
            // The runnable gets this activity rather than a copy of the count, so it works on the
            // live countdownSeconds.
            handler.postDelayed(CountdownRunnable(this), 1000)
        }
    }

    /**
     * Only RESULT_OK from a child screen closes this one; any other result leaves the code entry
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // RESET_PASSWORD passes RESULT_OK back to its caller. Other types finish without
            // setting a result, so their caller gets the default cancelled result.
            if (CheckVcodeBusinessType.valueOf(businessType) == CheckVcodeBusinessType.RESET_PASSWORD) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    override fun initListeners() {
        // The code entry view calls this with the entered code; the branch taken depends on the
        // businessType passed in by the starter.
        findViewById<VerificationView>(R.id.check_vcode_verify_view).onFinish = { sms ->
            smsCode = sms
            when (CheckVcodeBusinessType.valueOf(businessType)) {
                CheckVcodeBusinessType.APP_LOGIN -> {
                    // associationKey is "" whenever the starter did not put it, which is true of
                    // every starter except startCheckVcodeWithAssociation.
                    if (associationKey == "") {
                        userViewModel.requestMobileLogin(
                                LoginByMobileBody(
                                        mobileCode = sms,
                                        mobileKey = codeKey,
                                        mobile = mobile
                                )
                        )
                    } else {
                        userViewModel.requestMobileLogin(
                                LoginByMobileBody(
                                        mobileCode = sms,
                                        mobileKey = codeKey,
                                        mobile = mobile,
                                        associationKey = associationKey
                                )
                        )
                    }
                }
                // Sends the enum's ordinal, not its value field; both are 3 for RESET_PASSWORD.
                CheckVcodeBusinessType.RESET_PASSWORD -> {
                    userViewModel.requestVerifySmsCode(
                            VerifySmsCodeBody(
                                    CheckVcodeBusinessType.RESET_PASSWORD.name,
                                    CheckVcodeBusinessType.RESET_PASSWORD.ordinal,
                                    sms,
                                    codeKey,
                                    mobile
                            )
                    )
                }
                // Ordinal 4 is sent here; ordinal and value match for every type except
                // CASH_EXCHANGE (ordinal 8, value 93).
                CheckVcodeBusinessType.CHANGE_MOBILE -> {
                    userViewModel.requestVerifySmsCode(
                            VerifySmsCodeBody(
                                    CheckVcodeBusinessType.CHANGE_MOBILE.name,
                                    CheckVcodeBusinessType.CHANGE_MOBILE.ordinal,
                                    sms,
                                    codeKey,
                                    mobile
                            )
                    )
                }
                // Second step of a mobile change: the code goes with the new number and the
                // oldMobileKey from startCheckVcodeChangeMobile.
                CheckVcodeBusinessType.CHANGE_MOBILE_NEW -> {
                    userViewModel.requestResetMobile(
                            ResetMobileBody(
                                    sms, codeKey, newMobile, oldMobileKey
                            )
                    )
                }
                // changeMultipleKey is resolved on this first access and is "" if the starter did
                // not put it.
                CheckVcodeBusinessType.CHANGE_MULTIPLE -> {
                    userViewModel.requestChangeMultiple(
                            ChangeMultipleBody(
                                    sms, codeKey, mobile, changeMultipleKey
                            )
                    )
                }
                else -> {  }
            }
        }
        // The back control sits inside the shared toolbar and closes the screen without setting a
        // result.
        findViewById<CommonToolbar>(R.id.check_vcode_toolbar).findViewById<LinearLayout>(R.id.common_toolbar_back).setOnClickListener {
            finish()
        }
    }

    /**
     * NONE, WX_BIND, COMMON and CASH_EXCHANGE reach the empty else branch, so finishing code entry
     * sends no request for them.
     */
    enum class CheckVcodeBusinessType(val value: Int) {
        NONE(0),
        WX_BIND(1),
        APP_LOGIN(2),
        RESET_PASSWORD(3),
        CHANGE_MOBILE(4),
        CHANGE_MOBILE_NEW(5),
        COMMON(6),
        CHANGE_MULTIPLE(7),
        CASH_EXCHANGE(93)
    }
}
