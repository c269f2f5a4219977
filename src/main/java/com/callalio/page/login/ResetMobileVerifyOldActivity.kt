/*
 * Screen that shows the current mobile number handed over by start and lets the user submit it.
 * Submit clicks and the view model's SMS result go to helper objects that are given this activity.
 * The screen finishes once CheckVcodeActivity returns RESULT_OK for REQUEST_VERIFY_OLD_MOBILE.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel

class ResetMobileVerifyOldActivity : BaseActivity() {
    companion object {
        fun start(context: Context, mobile: String) {
            val intent = Intent(context, ResetMobileVerifyOldActivity::class.java)
            // This key must match the one read by mobile below, otherwise that property is null.
            intent.putExtra("mobile", mobile)
            context.startActivity(intent)
        }
    }

    internal val mobile : String? by lazy {
        intent.getStringExtra("mobile")
    }

    internal val userViewModel: UserCenterViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_reset_mobile_verify_old
    }

    override fun loadData() {
    }

    override fun initData() {
       // Without the extra the number view is left untouched rather than cleared.
       mobile?.let {
           findViewById<TextView>(R.id.reset_mobile_old_number).text = it
       }
        // Observing with this activity as lifecycle owner stops delivery once it is destroyed.
        userViewModel.smsResult.observe(this, ResetMobileOldSmsObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the OK result and this request code are required, so results for other requests are
        // ignored.
        if (resultCode == Activity.RESULT_OK&&requestCode== CheckVcodeActivity.REQUEST_VERIFY_OLD_MOBILE){
            finish()
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.reset_mobile_old_submit).setOnClickListener(ResetMobileOldClickListener(this))
    }
}
