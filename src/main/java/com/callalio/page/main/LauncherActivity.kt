package com.callalio.page.main

import android.content.Context
import com.callalio.base.BaseActivity
import com.callalio.util.CacheUtils
import com.igexin.sdk.PushManager
import com.soldatix.client.R

/**
 * 启动页: shows the splash, then LauncherSplashThread calls doubleCheck, which sends
 * LauncherHandler to the main page when the user has agreed to the privacy guide and to the guide
 * otherwise.
 */
class LauncherActivity : BaseActivity() {

    val msgToMain = 1

    val msgToGuide = 2

    lateinit var mContext: Context

    private lateinit var handler: LauncherHandler

    override fun getContentLayoutId(): Int = R.layout.activity_launcher

    override fun initData() {
        mContext = this
        handler = LauncherHandler(this)
    }

    override fun loadData() {
    }

    override fun initListeners() {
        LauncherSplashThread(this).start()
    }

    /**
     * Checks the stored agreement: both the flag and a valid agreed version are needed to skip the
     * guide.
     */
    fun doubleCheck() {
        val agreed = CacheUtils.getBoolean("user_agree", false) && CacheUtils.getInt("agree_version") != -1
        handler.sendEmptyMessage(if (agreed) msgToMain else msgToGuide)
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
