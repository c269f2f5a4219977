/*
 * Shows the account-and-security settings screen with entries for resetting the password, changing
 * the mobile number and cancelling the account. The mobile number given to start and a
 * UserCenterViewModel are held as internal properties, and each click listener is built with this
 * activity.
 */
package com.callalio.page.main.mine

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_setting_account.*

/**
 * 设置 - 账号和安全
 */
class MineSettingAccountActivity : BaseActivity() {

    /**
     * 用户相关操作的ViewModel
     */
    internal val userViewModel by lazy {
        // ViewModelProviders scopes the instance to this activity, so it survives configuration
        // changes.
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    /**
     * 当前用户的手机号码
     */
    internal val mobile by lazy { intent.getStringExtra("mobile") }

    companion object {
        /**
         * 开始本页面
         */
        fun start(context: Context, mobile : String?) {
            val intent = Intent(context, MineSettingAccountActivity::class.java)
            // The extra is only written when non-null, so mobile reads as null when none was
            // given.
            mobile?.let {
                intent.putExtra("mobile", mobile)
            }
            context.startActivity(intent)
        }

    }

    override fun loadData() {
    }

    override fun initData() {
        // The reset-password SMS request's result opens the code check page.
        userViewModel.smsResult.observe(this, SettingAccountObserver(this))
    }

    override fun initListeners() {
        // Each listener receives this activity rather than a plain Context.
        setting_account_reset_password.setOnClickListener(ResetPasswordClickListener(this))
        setting_account_reset_mobile.setOnClickListener(ResetMobileClickListener(this))
        setting_account_cancel.setOnClickListener(CancelAccountClickListener(this))
    }

    override fun getContentLayoutId() = R.layout.activity_mine_setting_account
}
