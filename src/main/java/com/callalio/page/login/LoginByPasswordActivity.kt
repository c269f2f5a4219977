/*
 * Password login screen: text watchers gate the login button, the click listener sends the
 * credentials to the shared view model, and observers handle the login result and then the user
 * info. When that info lacks a mobile number, the flow pauses at the bind-number screen and
 * resumes here through a local change-mobile broadcast. That broadcast caches the info, saves the
 * ticket, announces the login and closes the screen. The receiver is registered in loadData and
 * unregistered in onDestroy.
 */
package com.callalio.page.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.LoginResultBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_login_password.*

class LoginByPasswordActivity : BaseActivity() {

    //返回的登录结果信息
    internal lateinit var loginResultBean: LoginResultBean

    //返回的个人信息
    internal lateinit var userInfoBean: UserInfoBean

    // Scoped to this activity and read by the listeners and observers through internal access.
    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    // Lazy keeps a single receiver instance, so the object unregistered in onDestroy is the one
    // registered in loadData.
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                // Runs the same completion steps as LoginUserInfoObserver's success branch, once
                // the mobile number has been bound.
                when (intent.action) {
                    "com.callalio.action.BROADCAST_ACTION_CHANGE_MOBILE" -> {
                        // Relies on userInfoBean and loginResultBean being assigned before this
                        // broadcast arrives, since reading an unassigned lateinit field throws.
                        CacheUtils.putString("user_info", JsonUtil.toJson(userInfoBean, UserInfoTypeToken().type))
                        //发送登录成功标记给上一个页面
                        this@LoginByPasswordActivity.setResult(RESULT_OK)
                        ZxxkApplication.instance
                            .saveLogin(loginResultBean.ticket, true)
                        LocalBroadcastManager.getInstance(this@LoginByPasswordActivity)
                            .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGIN"))
                        finish()
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_login_password

    override fun initData() {
        login_password_password_container
            .setPasswordVisibilityToggleDrawable(R.drawable.selector_login_password_visibility)

        userViewModel.userNameLoginResult.observe(this, MultipleAccountObserver(this))
        userViewModel.userInfo.observe(this, LoginUserInfoObserver(this))
    }

    override fun initListeners() {
        //用户名输入框监听
        login_password_username.addTextChangedListener(UsernameTextWatcher(this))
        //密码输入框监听
        login_password_password.addTextChangedListener(PasswordTextWatcher(this))
        //登录
        login_password_login.setOnClickListener(LoginClickListener(this))
        //使用验证码登录
        login_password_use_vcode.setOnClickListener(SwitchToVcodeClickListener(this))
        //忘记密码
        login_password_forget.setOnClickListener(ForgetPasswordClickListener(this))
    }

    override fun loadData() {
        //注册变更手机号的广播接收器
        LocalBroadcastManager.getInstance(this).run {
            registerReceiver(receiver, IntentFilter().apply {
                addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_MOBILE")
            })
        }
    }

    // Unregistered before super.onDestroy so no broadcast reaches the destroyed activity.
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        /**
         * Uses plain startActivity, so the RESULT_OK set on login only reaches callers that launch
         * this screen for a result themselves.
         */
        fun start(context: Context) {
            val intent = Intent(context, LoginByPasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}
