/*
 * Shows the about screen: it binds five rows to click listeners that each receive this activity,
 * and fills the version label from the installed package. As a BaseActivity it supplies the layout
 * id and the init hooks, and loadData does nothing here.
 */
package com.callalio.page.main.mine

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication

class AboutActivity : BaseActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.phoneNum).setOnClickListener(AboutCallClickListener(this@AboutActivity))
        findViewById<RelativeLayout>(R.id.protocol_layout).setOnClickListener(UserAgreementClickListener(this@AboutActivity))
        findViewById<RelativeLayout>(R.id.protocol_layout1).setOnClickListener(PrivacyPolicyClickListener(this@AboutActivity))
        findViewById<RelativeLayout>(R.id.report_layout).setOnClickListener(TipOffClickListener(this@AboutActivity))
        findViewById<RelativeLayout>(R.id.version_layout).setOnClickListener(UpdateCheckClickListener(this@AboutActivity))
    }

    override fun initData() {
        val versionName = findViewById<TextView>(R.id.versionName)
        // The version name is looked up by the application context's own package name. If that
        // lookup throws NameNotFoundException, the label is set to an empty string.
        versionName.text = try {
            ZxxkApplication.context.packageManager
                .getPackageInfo(ZxxkApplication.context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {}
}
