package com.callalio.page.login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_change_multiple.*

/**
 * 多账号切换: a login that matches several accounts is finished by verifying a mobile; the
 * server's changeMultipleKey names the login being finished.
 */
class ChangeMultipleActivity : BaseActivity() {

    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    internal val changeMultipleKey: String by lazy { intent.getStringExtra("changeMultipleKey") ?: "" }

    override fun getContentLayoutId(): Int = R.layout.activity_change_multiple

    override fun initData() {
        userViewModel.smsResult.observe(this, ChangeMultipleSmsObserver(this))
    }

    override fun loadData() {
    }

    override fun initListeners() {
        login_mobile_number.addTextChangedListener(ChangeMultipleMobileWatcher(this))
        login_mobile_send_vcode.setOnClickListener(ChangeMultipleSendClickListener(this))
    }

    /** The code was checked and the account chosen: the login is done. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) finish()
    }
}
