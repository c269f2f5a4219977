package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_forget_password_input_mobile.*

/**
 * 忘记密码: the user types the account's mobile, a code is sent to it, and CheckVcodeActivity
 * goes on to the new password.
 */
class ForgetPasswordInputMobileActivity : BaseActivity() {

    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_forget_password_input_mobile

    override fun initData() {
        userViewModel.smsResult.observe(this, ForgetPasswordSmsObserver(this))
    }

    override fun loadData() {
    }

    override fun initListeners() {
        forget_password_mobile.addTextChangedListener(MobileInputTextWatcher(this))
        forget_password_send_sms.setOnClickListener(ForgetPasswordNextClickListener(this))
    }

    /** The new password was set: this step is done too. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) finish()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ForgetPasswordInputMobileActivity::class.java))
        }
    }
}
