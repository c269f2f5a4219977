/*
 * Screen where the user enters and repeats a new password. It carries the verify key from the
 * previous step, wires the submit listener and observes the view model's reset result.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_reset_password.*

class ResetPasswordActivity: BaseActivity(){

    // Read from the launching intent on first access, and null when the screen was started without
    // the verifyKey extra.
    internal val verifyKey by lazy {
        intent.getStringExtra("verifyKey")
    }

    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_reset_password

    override fun initData() {
        //输入新密码的切换显示隐藏图标
        reset_password_new_password_container
            .setPasswordVisibilityToggleDrawable(R.drawable.selector_login_password_visibility)
        //重复输入新密码切换显示隐藏图标
        reset_password_new_password_again_container
            .setPasswordVisibilityToggleDrawable(R.drawable.selector_login_password_visibility)

        // The observer gets this activity so it can react to the reset outcome.
        userViewModel.resetPasswordResult.observe(this, ResetPasswordResultObserver(this))
    }

    override fun initListeners() {
        reset_password_submit.setOnClickListener(ResetPasswordSubmitListener(this))
    }

    override fun loadData() {

    }

    companion object {
        fun start(context: Activity, verifyKey: String) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra("verifyKey", verifyKey)
            // Started for a result with request code 103, so the launching activity receives
            // whatever result this screen sets.
            context.startActivityForResult(intent, 103)
        }
    }
}
