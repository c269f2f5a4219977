package com.callalio.page.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.lifecycle.ViewModelProviders
import com.callalio.base.BaseActivity
import com.callalio.viewmodel.UserCenterViewModel
import com.soldatix.client.R
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * 通用WEB页: agreements, rules and other plain pages. With the page checker on (the privacy
 * pages), a finished page also offers to withdraw the agreement, which logs out and restarts.
 */
class WebViewActivity : BaseActivity() {

    lateinit var mWebView: WebView

    /** Whether this page offers to withdraw the agreement once it has loaded. */
    var mPageChecker = false

    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.activity_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        mPageChecker = intent.getBooleanExtra("pageChecker", false)
        mWebView = web_view_content
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = WebViewPageFinishedClient(this)
        userViewModel.toggleResult.observe(this, LogoutObserver(this))
    }

    override fun loadData() {
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initListeners() {
        web_view_back.setOnClickListener(WebViewBackClickListener(this))
        ll_revert.setOnClickListener { userViewModel.requestToggleResult() }
    }

    /** Goes back in the page's history, or leaves the page at its first one. */
    fun handleBack() {
        if (mWebView.canGoBack()) mWebView.goBack() else finish()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, url: String, pageChecker: Boolean = false) {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                .putExtra("url", url).putExtra("pageChecker", pageChecker))
        }
    }
}
