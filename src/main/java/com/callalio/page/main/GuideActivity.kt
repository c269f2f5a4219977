package com.callalio.page.main

import android.content.Context
import com.callalio.base.BaseActivity
import com.igexin.sdk.PushManager
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 隐私协议引导页: shown until the user agrees to the user and privacy agreements.
 */
class GuideActivity : BaseActivity() {

    lateinit var mContext: Context

    /** The agreement version accepted on this page, stored as agree_version. */
    val versionCode = 1

    override fun getContentLayoutId(): Int = R.layout.activity_guide

    override fun initData() {
        mContext = this
    }

    override fun loadData() {
    }

    override fun initListeners() {
        guide_agree_btn.setOnClickListener(GuideAgreeClickListener(this))
        guide_disagree_btn.setOnClickListener(GuideDisagreeClickListener(this))
    }

    /** Keys of the SDKs are the release keys in this build: nothing to replace. */
    fun setDebugAppKey() {
    }

    /** The servers' base URLs are those their Retrofit factories name; the app.server setting (Constants.serverUrl) replaces their host. */
    fun setHttpBaseUrl() {
    }

    /** The hosts are those their Retrofit factories name; the app.server setting replaces them. */
    fun setHttpPackageName() {
    }

    /** Starts the push service with the app's push logger. */
    fun initPushService() {
        PushManager.getInstance().setDebugLogger(this, NoOpPushLogger)
        PushManager.getInstance().initialize(this)
    }
}
