package com.callalio.page.main.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BaseStateBean
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_setting_account.*

/**
 * 设置 - 账号和安全
 */
class MineSettingAccountActivity : BaseActivity() {

    /**
     * 用户相关操作的ViewModel
     */
    private val userViewModel by lazy {
        // Scoped to this activity and created on first access.
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    /**
     * 当前用户的手机号码
     */
    private val mobile by lazy { intent.getStringExtra("mobile") }

    companion object {
        /**
         * 开始本页面
         */
        fun start(context: Context, mobile : String?) {
            val intent = Intent(context, MineSettingAccountActivity::class.java)
            // The extra is only added for a non-null mobile, so the lazy read above can return
            // null.
            mobile?.let {
                intent.putExtra("mobile", mobile)
            }
            context.startActivity(intent)
        }

    }

    override fun loadData() {
    }

    override fun initData() {
        // Reset-mobile and cancel-account both issue the same SMS request, so this one observer
        // handles both and passes the result's userAction on to the next page.
        userViewModel.smsResult.observe(this, SettingAccountObserver())
    }

    override fun initListeners() {
        setting_account_reset_password.setOnClickListener(ResetPasswordClickListener())
        setting_account_reset_mobile.setOnClickListener(ResetMobileClickListener())
        setting_account_cancel.setOnClickListener(CancelAccountClickListener())
    }

    override fun getContentLayoutId() = R.layout.activity_mine_setting_account

    /**
     * 修改注册手机
     */
    private inner class ResetMobileClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // 先向原有手机号发送验证码
            userViewModel.getResponseBodySmsLiveData(mobile ?: "")
        }
    }

    /**
     * 注销账号
     */
    private inner class CancelAccountClickListener : View.OnClickListener {
        /**
         * Same SMS request as changing the mobile; the shared observer handles the result.
         */
        override fun onClick(v: View?) {
            // 先向原有手机号发送验证码
            userViewModel.getResponseBodySmsLiveData(mobile ?: "")
        }
    }

    /**
     * 修改密码
     */
    private inner class ResetPasswordClickListener  : View.OnClickListener {
        override fun onClick(v: View?) {
            // 跳至修改密码页面
            MinePasswordResetActivity.start(this@MineSettingAccountActivity, mobile ?: "")
        }
    }

    private inner class SettingAccountObserver : androidx.lifecycle.Observer<BaseStateBean> {
        override fun onChanged(it: BaseStateBean?) {
            // A null state and a non-succeeded state get the same failure toast.
            if (it == null || !it.isSucceed()) {
                Toast.makeText(applicationContext, getString(R.string.settings_operations_failed), Toast.LENGTH_SHORT).show()
            } else {
                // 设置成功
                // 跳转到新手机绑定的页面
                MineSettingMobileActivity.startWithSmsType(this@MineSettingAccountActivity,
                        it.userAction)
            }
        }
    }
}
