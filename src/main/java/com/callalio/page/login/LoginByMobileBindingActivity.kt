/*
 * Shows the phone-binding step for a third-party account. It reads the association key from its
 * intent, warns the user with a dialog, and watches the view model's SMS result while the
 * listeners send the code. When code checking returns RESULT_OK, it reports success to its caller
 * and closes.
 */
package com.callalio.page.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent

import androidx.lifecycle.ViewModelProviders

import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_binding_mobile.*

// 绑定手机号
class LoginByMobileBindingActivity : BaseActivity() {
    internal val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    // 关联UID
    internal lateinit var associationKey: String

    override fun initData() {
        // A missing extra becomes an empty string, so the lateinit field is always set once
        // initData has run.
        associationKey = intent.getStringExtra("associationKey") ?: ""
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@LoginByMobileBindingActivity)
        builder.setMessage("根据国家法规对于账号实名的要求，进行下一步操作前，请先完成手机号绑定。")
        // "确定"按钮，点击只关闭对话框
        builder.setPositiveButton("确定", null)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
        // 监听验证码返回
        userViewModel.smsResult.observe(this, SmsResultObserver(this))
    }

    override fun getContentLayoutId() = R.layout.activity_binding_mobile

    override fun loadData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing RESULT_OK on lets the caller, which started this screen with request code 102,
        // finish as well.
        if (resultCode == Activity.RESULT_OK && requestCode == CheckVcodeActivity.REQUEST_CHECK_VCODE) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initListeners() {
        binding_mobile_submit.setOnClickListener(BindingSendVcodeClickListener(this))
        binding_mobile_number.addTextChangedListener(BindingMobileWatcher(this))
    }

    companion object {
        fun start(associationKey: String, activity: Activity) {
            val intent =
                Intent(activity, LoginByMobileBindingActivity::class.java).apply {
                    putExtra("associationKey", associationKey)
                }
            // Uses request code 102, the same code LoginByMobileActivity checks in
            // onActivityResult.
            activity.startActivityForResult(intent, 102)
        }
    }
}
