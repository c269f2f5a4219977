/*
 * Shows the account-cancellation agreement in a web view and wires a consent checkbox and a cancel
 * button to listeners that receive this activity. Other screens open it through the companion
 * start method, which launches it with an explicit intent and no extras.
 */
package com.callalio.page.main.mine

import com.callalio.util.Constants

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseActivity

class AccountCancelActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_account_cancel
    }

    override fun initData() {
        // The page address goes through Constants.serverUrl before it is loaded.
        findViewById<WebView>(R.id.web_view).loadUrl(Constants.serverUrl("http://mapi.example/api/v1/agreement/account-logout"))
    }

    override fun initListeners() {
        findViewById<CheckBox>(R.id.check_btn).setOnCheckedChangeListener(AccountCancelCheckListener(this@AccountCancelActivity))
        findViewById<TextView>(R.id.cancel_btn).setOnClickListener(ServiceDialClickListener(this@AccountCancelActivity))
    }

    override fun loadData() {
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    AccountCancelActivity::class.java
                )
            )
        }
    }
}
