/*
 * Screen for entering a new mobile number. It reads the old-number key passed in by start. It
 * hands submit clicks, number edits and the view model's SMS result to helper objects that are
 * given this activity. It closes once CheckVcodeActivity returns RESULT_OK for
 * REQUEST_CHANGE_MOBILE.
 */
package com.callalio.page.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel

class ResetMobileInputNewActivity: BaseActivity() {

    companion object {
        fun start(context: Context, oldMobileKey: String) {
            val intent = Intent(context,ResetMobileInputNewActivity::class.java)
            // This extra key must match the one read by oldMobileKey below, or that property
            // yields null.
            intent.putExtra("oldMobileKey", oldMobileKey)
            context.startActivity(intent)
        }
    }

    /**
     * Internal, so the helper classes in this module can read it; it is null when the activity was
     * started without the extra.
     */
    internal val oldMobileKey: String? by lazy {
        intent.getStringExtra("oldMobileKey")
    }

    /**
     * Lazy, so the view model is looked up on first use after the activity exists;
     * ViewModelProviders keeps the same instance across configuration changes.
     */
    internal val userViewModel: UserCenterViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_reset_mobile_input_new
    }

    override fun loadData() {

    }

    override fun initData() {
        userViewModel.smsResult.observe(this, ResetMobileSmsObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result or request code, such as a cancel, leaves this screen open for another
        // attempt.
        if (resultCode == Activity.RESULT_OK&&requestCode== CheckVcodeActivity.REQUEST_CHANGE_MOBILE){
            finish()
        }
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.reset_mobile_new_submit).setOnClickListener(ResetMobileNewClickListener(this))
        findViewById<EditText>(R.id.reset_mobile_new_number).addTextChangedListener(ResetMobileNewTextWatcher(this))
    }
}
