/*
 * Hosts a single web page in a full-screen WebView called platform and bridges it to native
 * screens, sharing, payment and login. initData reads the URL and an optional WebPageHandle from
 * the launching Intent, configures and loads the WebView, and registers a local receiver for login
 * and logout broadcasts. Page scripts call JsInterface methods under the name "androidInterface";
 * those methods parse JSON arguments and either start other activities, post UI work to the main
 * thread, or build share actions from the Umeng social library. Login state reaches the page as
 * cookies: synCookies rewrites them on every resume and on each login or logout broadcast, then
 * the page is reloaded. A WebPageHandle, when given, is initialised after the WebView is ready and
 * destroyed before the WebView itself.
 */
package com.callalio.page.webview

import com.callalio.util.Constants

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.mobstat.StatService
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import com.soldatix.client.R
import com.soldatix.pay.android.Yipay
import com.soldatix.training.page.home.TrainingHomeActivity
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AllowShareBean
import com.callalio.bean.CustomInfoParams
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.bean.H5TitleSetting
import com.callalio.bean.OpenWxMiniBean
import com.callalio.bean.PaymentInfo
import com.callalio.bean.ShareInfoBean
import com.callalio.bean.ShareWexinBean
import com.callalio.bean.TargetParam
import com.callalio.bean.UserSettingBean
import com.callalio.page.dialog.ShareDialogFragment
import com.callalio.page.exam.CompositionActivity
import com.callalio.page.exam.RealQuestionActivity
import com.callalio.page.exam.ZhongkaoArticleActivity
import com.callalio.page.infopage.OrgInfoPageActivity
import com.callalio.page.infopage.RecentSubjectActivity
import com.callalio.page.infopage.SchoolInfoPageActivity
import com.callalio.page.infopage.SchoolSearchActivity
import com.callalio.page.infopage.UserInfoPageActivity
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.page.main.MainActivity
import com.callalio.page.main.category.CustomTopicActivity
import com.callalio.page.main.category.CustomTopicDetailActivity
import com.callalio.page.main.discover.ArticleDetailActivity
import com.callalio.page.main.discover.ArticleListActivity
import com.callalio.page.main.discover.DiscoverTopDetailActivity
import com.callalio.page.main.discover.exam.BookDetailActivity
import com.callalio.page.main.discover.exam.BookListActivity
import com.callalio.page.main.discover.exam.KaoContentsActivity
import com.callalio.page.main.discover.exam.OrganizationListActivity
import com.callalio.page.main.discover.exam.PaperHomeActivity
import com.callalio.page.main.mine.MemberCenterActivity
import com.callalio.page.main.mine.MineAddressActivity
import com.callalio.page.main.mine.MineBonusActivity
import com.callalio.page.main.mine.MineTextBookActivity
import com.callalio.page.main.mine.MineVoucherActivity
import com.callalio.page.main.mine.bean.MineBeanActivity
import com.callalio.page.resource.ResourceActivity
import com.callalio.page.resource.ResourceSearchActivity
import com.callalio.page.search.AggregateSearchActivity
import com.callalio.page.setresource.FeatureDetailActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.util.CommonUtils
import com.callalio.util.JsonUtil
import com.callalio.util.LogUtil
import com.callalio.util.CacheUtils
import com.callalio.util.encoder.Base64Util
import com.callalio.util.c.UserCache
import kotlinx.android.synthetic.main.activity_webview_notitle.*
import java.io.File

/**
 * Full-screen activity with no native title bar; all visible content comes from the loaded page,
 * plus a status-bar spacer and the top toolbar icons wired in initWebView.
 */
class WebSiteNoTitleActivity : BaseActivity() {
    /**
     * Page address taken from the URL_KEY extra in initData and loaded once by initWebView; it is
     * never changed afterwards.
     */
    private var url: String? = null
    private var stateCode: Int = 0
    /**
     * Last shareTarget received through openShare; it is compared with WEIXIN or CIRCLE there, and
     * is set to null when the JSON does not parse.
     */
    private var shareTarget: Int? = null
    /**
     * Last shareType received through openShare; it is compared with WXMINI, WXWEB, TEXT or IMAGE.
     */
    private var shareType: Int? = null
    /**
     * Share data stored by setEnableShare from the page's AllowShareBean.shareData.
     */
    internal var shareParam: ShareInfoBean? = null
    /**
     * WEIXIN and CIRCLE are target codes checked against shareTarget, while WXMINI, WXWEB, TEXT
     * and IMAGE are type codes checked against shareType, so WEIXIN and WXMINI can both be 1
     * without a clash.
     */
    private val WEIXIN = 1
    private val CIRCLE = 2
    private val WXMINI = 1
    private val WXWEB = 2
    private val TEXT = 3
    private val IMAGE = 4
    /**
     * Set to true by the QQ base64 share branch in shareAction once the temp directory has been
     * cleared and the image file is about to be written.
     */
    private var tempShareReady = false
    /**
     * Optional page helper passed through HANDLE_KEY; it receives init(this), then handle(), in
     * initData, and destroy() in onDestroy.
     */
    internal var pageHandle: WebPageHandle? = null
    /**
     * One-shot reload flag: jumpToPage copies the page's refreshWebView value into it, and
     * onResume reloads the WebView and clears it, so the page refreshes once when the user comes
     * back from the opened screen.
     */
    private var refreshWebViewSwitch = false

    /**
     * Layout that supplies platform, top_space_view and the toolbar views through the synthetic
     * view bindings.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.activity_webview_notitle
    }

    override fun initListeners() {

    }

    override fun loadData() {

    }

    /**
     * Sets up the WebView that is already declared in the layout, loads url, and attaches the page
     * client, the JS bridge, the chrome client and the toolbar click listeners. It must run after
     * url has been read, which initData ensures.
     */
    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    private fun initWebView() {
        // JavaScript may open windows without a user gesture, and saved-password prompts are
        // turned off.
        platform.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        //设置自适应屏幕，两者合用
        platform.settings.savePassword = false
        // JavaScript must be enabled for the page to reach the methods of JsInterface.
        platform.settings.javaScriptEnabled = true
        // Zoom is allowed by gesture, but the on-screen zoom buttons are hidden.
        platform.settings.setSupportZoom(true)  //支持缩放
        platform.settings.builtInZoomControls = false
        platform.settings.useWideViewPort = true  //将图片调整到适合webview的大小
        // Wide viewport together with overview mode makes the page start zoomed out so that its
        // full width fits the screen.
        platform.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        platform.settings.loadWithOverviewMode = true  // 缩放至屏幕的大小

        //其他细节操作
        platform.settings.setAppCacheEnabled(true) //开启 Application Caches 功能
        // DOM storage lets the page keep localStorage and sessionStorage data between loads.
        platform.settings.setDomStorageEnabled(true)

        platform.settings.allowFileAccessFromFileURLs = false
        platform.settings.setAllowFileAccess(false)
        platform.settings.allowUniversalAccessFromFileURLs = false

        // app webview 调试设置
        WebView.setWebContentsDebuggingEnabled(true)

        //******************加载URL********************
        platform.loadUrl(url)
        // WebClientImpl receives the activity so that its page callbacks can reach it.
        platform.webViewClient = WebClientImpl(this)
        // The page reaches the native methods as window.androidInterface.<method>(json); the
        // platform calls these methods on a background thread, not on the main thread.
        platform.addJavascriptInterface(JsInterface(this), "androidInterface")
        // The same chrome client instance is handed to the Baidu stat tracker and then installed,
        // so the tracker observes the client the WebView actually uses.
        val webChromeClient = WebChromeClient()
        // 百度统计跟踪WebView
        StatService.trackWebView(this, platform, webChromeClient)
        platform.webChromeClient = webChromeClient

        // Toolbar share icon and back arrow get listener objects that hold this activity.
        multifunction_toolbar_right_img1_top.setOnClickListener(ShareClickListener(this))
        multifunction_toolbar_back_top.setOnClickListener(BackClickListener(this))
    }

    /**
     * Order matters: the status-bar spacer is sized first, then url and pageHandle are read
     * because initWebView loads url, then pageHandle runs against a ready WebView, and the
     * broadcast receiver is registered last.
     */
    override fun initData() {
        //顶部占位高度设为状态栏高度
        val topSpaceView = top_space_view
        // From API 19 the layout draws under the status bar, so the spacer is made as tall as the
        // system status_bar_height dimension.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            // Resource lookup by name returns 0 when the dimension is missing; the spacer height
            // then falls back to 0 px, for example identifier 0 gives height 0.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        // KeyboardResizeHelper is attached before the page loads.
        KeyboardResizeHelper.attach(this)

        //URL地址
        url = intent.getStringExtra(URL_KEY)
        // The handle arrives as a Serializable extra; start passes one, startWithIntent passes
        // none, so null here is normal and every use below is null-safe.
        pageHandle = intent.getSerializableExtra(HANDLE_KEY) as WebPageHandle?
        initWebView()

        // init must come before handle so that the handle already knows this activity when it
        // acts.
        pageHandle?.init(this)
        pageHandle?.handle()

        //注册广播
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                receiverDelegate, IntentFilter().apply {
                    // Only these two actions are filtered; receiverDelegate re-syncs cookies and
                    // reloads the page on either of them.
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                }
            )
    }

    /**
     * Results are routed to the Umeng share API first so share callbacks still fire, then the two
     * request codes of this activity are handled only when resultCode is RESULT_OK; cancelled or
     * other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // REQUEST_FILE_PICK hands the returned Intent, which may be null, to
            // FileResultRunnable on the main thread.
            REQUEST_FILE_PICK -> if (resultCode == RESULT_OK) {
                this.runOnUiThread(FileResultRunnable(this, data))
            }
            // REQUEST_LOGIN posts LoginResultRunnable after a successful login screen.
            REQUEST_LOGIN -> if (resultCode == RESULT_OK) {
                this.runOnUiThread(LoginResultRunnable(this))
            }
        }
    }

    /**
     * The handle is destroyed and cleared before the WebView is destroyed, so that it can still
     * reach a live WebView; the receiver is removed before super.onDestroy so no broadcast reaches
     * a destroyed activity.
     */
    override fun onDestroy() {
        pageHandle?.destroy()
        pageHandle = null
        platform.destroy()
        // receiverDelegate is lazy, so this uses the same instance that initData registered.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiverDelegate)
        super.onDestroy()
    }

    /**
     * Back first steps through the page history inside the WebView and only closes the activity
     * when there is no earlier page; other keys are not handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (platform!!.canGoBack()) {
                platform!!.goBack()
            } else {
                finish()
            }
        }
        // false is returned for every key code, including after back has been handled.
        return false
    }

    /**
     * Cookies are rewritten on every resume, so a login or logout done on another screen is
     * visible to the page before it reloads.
     */
    override fun onResume() {
        super.onResume()
        //检察登录状态的变化-登录
        synCookies(Constants.serverUrl("https://m.site.example"))
        platform?.onResume()
        //H5要求返回时刷新页面
        if (refreshWebViewSwitch) {
            refreshWebViewSwitch = false
            platform?.reload()
        }
    }

    /*
     *描述：存储cookie
     *
     */
    fun synCookies(url: String?) {
        // Writes the app's identity and session cookies for url and then copies every cookie of
        // url onto each address in cookieDomains. CookieSyncManager.createInstance has to be
        // called before getInstance().sync() at the end, and the fixed values come from
        // ZxxkApplication and CommonUtils.
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Session cookies are cleared before the fresh values are set, so an old ticket from a
        // previous login does not remain.
        cookieManager.removeSessionCookie()
        // Each cookie is written as name=value; a null value is formatted as the text "null".
        cookieManager.setCookie(url, String.format("%s=%s", "xkw-client", "xkwapp"))
        cookieManager.setCookie(url, String.format("%s=%s", "client-version", ZxxkApplication.clientVersion)) //版本
        cookieManager.setCookie(url, String.format("%s=%s", "ticket", ZxxkApplication.ticket))//TICKET
        cookieManager.setCookie(url, String.format("%s=%s", "User-Agent", ZxxkApplication.userAgent))//USER_AGENT
        cookieManager.setCookie(url, String.format("%s=%s", "app.clientid", CommonUtils.getClientId(this)))
        // getCookie returns all cookies of url joined by "; ", which includes the five just set.
        val cookies: String = cookieManager.getCookie(url)
        // Splitting on ";" keeps the leading space, so "a=1; b=2" gives "a=1" and " b=2", and each
        // piece is then set for every domain.
        val allCookie = cookies.split(";")
        // Outer loop over the two addresses in cookieDomains and inner loop over each cookie, so
        // each domain gets the full set.
        for (cookieDomain in cookieDomains) {
            for (cookie in allCookie) {
                cookieManager.setCookie(cookieDomain, cookie)
            }
        }
        // Flushes the cookie changes through the legacy sync manager.
        CookieSyncManager.getInstance().sync()
    }

    /**
     * 构造js接口
     */
    inner class JsInterface(var activity: Activity?) {
        /**
         * JsInterface is the bridge object exposed to page scripts; each method takes a JSON
         * string. jumpToPage maps a numeric targetType to a native screen, with missing ids making
         * that branch do nothing. An unknown targetType, or JSON that does not parse to a
         * TargetParam, opens nothing.
         */
        @JavascriptInterface
        fun jumpToPage(strParam: String) {
            // The TypeToken gives Gson the full generic type, and a parse result of null skips the
            // whole block.
            val targetParam: TargetParam? = JsonUtil.fromJson(strParam, object : TypeToken<TargetParam?>() {}.type)
            targetParam?.apply {
                // The refresh flag is stored before navigation so that onResume sees it when the
                // user returns from the opened screen.
                refreshWebView?.apply { refreshWebViewSwitch = this }
                //根据targetType跳转到对应页面
                val activity: Activity = this@WebSiteNoTitleActivity
                val params: CustomInfoParams? = this.params
                // One empty Intent is shared by the branches that take an Intent; the start
                // helpers fill in its target class.
                val intent = Intent()
                when (targetType) {
                    // Type 1 is a resource search: a non-empty keyword searches by text, otherwise
                    // the filter fields are sent as a string map. A missing field becomes the text
                    // "null", because Kotlin's toString on a null value gives "null".
                    1 -> {
                        val keyword = params?.keyword
                        if (keyword != null && keyword.isNotEmpty()) {
                            ResourceSearchActivity.start(activity, keyword, 3)
                        } else {
                            ResourceSearchActivity.start(
                                activity, intent, hashMapOf(
                                    "stageId" to params?.stageId.toString(),
                                    "subjectId" to params?.subjectId.toString(),
                                    "resourceTypeId" to params?.resourceTypeId.toString(),
                                    "scenarioId" to params?.scenarioId.toString(),
                                    "documentListStyle" to params?.documentListStyle.toString(),
                                    "commercialLevel" to params?.commercialLevel.toString(),
                                    "schoolId" to params?.schoolId.toString(),
                                    "schoolName" to params?.schoolName.toString(),
                                    "provider" to params?.provider.toString(),
                                    "providerId" to params?.providerId.toString(),
                                    "kpointId" to params?.kpointId.toString(),
                                    "examScope" to params?.examScope.toString(),
                                    "softTypeId" to params?.softTypeId.toString(),
                                    "softCateId" to params?.softCateId.toString(),
                                    "classId" to params?.xkwClassId.toString()
                                ), 3
                            )
                        }
                    }
                    // Type 2 opens one document and needs documentId; a missing stageId becomes 0.
                    2 -> params?.documentId?.let {
                        ResourceActivity.start(activity, intent, it, params.stageId ?: 0)
                    }
                    // channelId prefers subjectIds and falls back to subjectId, treating 0 as
                    // absent: subjectIds 0 with subjectId 5 gives "5", and both null or 0 gives
                    // "".
                    3 -> {
                        var channelId = ""
                        if (params != null) {
                            val subjectIds = params.subjectIds
                            channelId = if (subjectIds != null && subjectIds != 0) {
                                subjectIds.toString()
                            } else {
                                val subjectId = params.subjectId
                                if (subjectId != null && subjectId != 0) subjectId.toString() else ""
                            }
                        }
                        // Page fields are renamed for the feature list, so stageId is sent as
                        // departmentId and gradeId as gradeIds; absent text fields become "", and
                        // absent numeric ones become "0".
                        FeatureListActivity.putParamsAndStart(
                            activity, intent, hashMapOf(
                                "departmentId" to (params?.stageId ?: "").toString(),
                                "gradeIds" to (params?.gradeId ?: "").toString(),
                                "channelId" to channelId,
                                "albumTypeName" to (params?.albumTypeName ?: ""),
                                "schoolName" to (params?.schoolName ?: ""),
                                "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                                "searchType" to params?.searchType.toString(),
                                "schoolId" to (params?.schoolId ?: 0).toString(),
                                "providerId" to (params?.providerId ?: 0).toString(),
                                "provider" to (params?.provider ?: 0).toString(),
                                "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                                "keyword" to (params?.keyword ?: ""),
                                "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                                "albumTypeId" to (params?.albumTypeId ?: "")
                            )
                        )
                    }
                    // Types 4, 6 and 8 all open a single feature album and need albumId.
                    4, 6, 8 -> params?.albumId?.let {
                        FeatureDetailActivity.start(activity, intent, it, params.stageId ?: 0)
                    }
                    // Types 5, 7 and 14 reuse the type 3 map, but channelId comes from subjectIds
                    // only, with no subjectId fallback, and keyword is not passed.
                    5, 7, 14 -> FeatureListActivity.putParamsAndStart(
                        activity, intent, hashMapOf(
                            "departmentId" to (params?.stageId ?: "").toString(),
                            "gradeIds" to (params?.gradeId ?: "").toString(),
                            "channelId" to (params?.subjectIds ?: "").toString(),
                            "albumTypeName" to (params?.albumTypeName ?: ""),
                            "schoolName" to (params?.schoolName ?: ""),
                            "featureTypeId" to (params?.featureTypeId ?: 0).toString(),
                            "searchType" to params?.searchType.toString(),
                            "schoolId" to (params?.schoolId ?: 0).toString(),
                            "providerId" to (params?.providerId ?: 0).toString(),
                            "provider" to (params?.provider ?: 0).toString(),
                            "scenarioIds" to (params?.scenarioIds ?: 0).toString(),
                            "isLimitTime" to (params?.isLimitTime ?: "false").toString(),
                            "albumTypeId" to (params?.albumTypeId ?: "")
                        )
                    )
                    // Type 12 opens an article list filtered by channel and class, with absent
                    // values sent as "null".
                    12 -> ArticleListActivity.start(
                        activity, intent, hashMapOf(
                            "channelId" to params?.channelId.toString(),
                            "channelName" to params?.channelName.toString(),
                            "classId" to params?.classId.toString()
                        )
                    )
                    13 -> params?.newsId?.let {
                        ArticleDetailActivity.start(activity, intent, it, params.stageId ?: 0)
                    }
                    // Types 15 and 120 take stage and subject from the cached user setting instead
                    // of from the page.
                    15 -> {
                        val userSetting: UserSettingBean? = UserCache.getUserSetting()
                        PaperHomeActivity.start(activity, userSetting?.stageId, userSetting?.subjectId)
                    }
                    17 -> KaoContentsActivity.start(activity, 2)
                    // Types 30, 31, 32 and 100 need a logged-in user; without one the login screen
                    // opens instead.
                    30, 31, 32, 100 -> {
                        if (!ZxxkApplication.isLogin()) {
                            LoginByMobileActivity.start(activity, intent)
                            //从微信进入时保存跳转参数，登录后继续跳转
                            if (CacheUtils.getBoolean("from_wechat", false)) {
                                CacheUtils.putString(
                                    "wechat_param",
                                    JsonUtil.toJson(TargetParam(params, targetType), object : TypeToken<TargetParam>() {}.type)
                                )
                            }
                        } else {
                            // After login, 30 opens the member centre, 31 vouchers and 32 bonus;
                            // 100 falls to the else branch.
                            when (targetType) {
                                // The member centre needs chargeType; minPrice is converted to
                                // Double when present, and activityIds falls back to "".
                                30 -> params?.chargeType?.let {
                                    MemberCenterActivity.startWithIntent(
                                        activity, intent, it, params.minPrice?.toDouble(), params.activityIds ?: ""
                                    )
                                }
                                31 -> {
                                    intent.setClass(activity, MineVoucherActivity::class.java)
                                    activity.startActivity(intent)
                                }
                                32 -> {
                                    intent.setClass(activity, MineBonusActivity::class.java)
                                    activity.startActivity(intent)
                                }
                                else -> {
                                    intent.setClass(activity, MineBeanActivity::class.java)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    }
                    40 -> KaoContentsActivity.start(activity, 4)
                    41 -> RealQuestionActivity.start(activity)
                    42 -> CompositionActivity.start(activity)
                    50 -> SchoolSearchActivity.start(activity)
                    60 -> params?.tagId?.let {
                        CustomTopicDetailActivity.startWithIntent(activity, intent, it)
                    }
                    61 -> CustomTopicActivity.startWithIntent(activity, intent, 2)
                    62 -> CustomTopicActivity.startWithIntent(activity, intent, 1)
                    80 -> params?.userId?.let {
                        UserInfoPageActivity.start(activity, intent, it)
                    }
                    81 -> params?.userId?.let {
                        OrgInfoPageActivity.start(activity, intent, it)
                    }
                    82 -> params?.schoolId?.let {
                        SchoolInfoPageActivity.start(activity, intent, it)
                    }
                    // Type 92 changes the tab on the MainActivity instance returned by getInstance
                    // instead of starting a new screen.
                    92 -> MainActivity.getInstance().jumpToCategoryLessonFragment()
                    95 -> MineTextBookActivity.start(activity)
                    111 -> {
                        intent.setClass(activity, SchoolSearchActivity::class.java)
                        activity.startActivity(intent)
                    }
                    120 -> {
                        val userSetting: UserSettingBean? = UserCache.getUserSetting()
                        KaoContentsActivity.start(activity, userSetting?.stageId, userSetting?.subjectId, "教辅", 2)
                    }
                    121 -> {
                        val keyword = params?.keyword
                        if (keyword != null && keyword.isNotEmpty()) {
                            OrganizationListActivity.launchWithKeyword(activity, keyword)
                        } else {
                            OrganizationListActivity.launch(activity)
                        }
                    }
                    122 -> RecentSubjectActivity.launch(activity, 0)
                    123 -> BookListActivity.start(activity)
                    // Type 124 opens a book detail, falling back to id 0 when id is missing.
                    124 -> BookDetailActivity.start(activity, params?.id ?: 0)
                    // Types 141 and 142 convert params into a request bean by writing it to JSON
                    // and reading it back as the other type, so only fields whose JSON names match
                    // carry over.
                    141 -> if (params != null) {
                        val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                        val bean = JsonUtil.fromJson<FreeAlbumsRequestBean>(json, object : TypeToken<FreeAlbumsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(activity, bean)
                    }
                    142 -> if (params != null) {
                        val json = JsonUtil.toJson(params, object : TypeToken<CustomInfoParams>() {}.type)
                        val bean = JsonUtil.fromJson<FreeDocumentsRequestBean>(json, object : TypeToken<FreeDocumentsRequestBean>() {}.type)
                        DiscoverTopDetailActivity.start(activity, bean)
                    }
                    150 -> KaoContentsActivity.start(activity, 3)
                    152 -> ZhongkaoArticleActivity.startWithIntent(activity, intent)
                    160 -> {
                        // searchType follows stageId: 3 gives 3, 4 gives 4, and any other value or
                        // null gives 5. For example stageId 2 searches with type 5.
                        val searchType = when (params?.stageId) {
                            3 -> 3
                            4 -> 4
                            else -> 5
                        }
                        val keyword = params?.keyword
                        // A null or empty keyword becomes "", so the search screen always receives
                        // a non-null string.
                        AggregateSearchActivity.startSearchByType(activity, if (keyword.isNullOrEmpty()) "" else keyword, searchType)
                    }
                    170 -> TrainingHomeActivity.start(activity, 0)
                    200 -> LoginByMobileActivity.start(activity, intent)
                    // Type 201 opens another instance of this activity on params.url, without a
                    // WebPageHandle.
                    201 -> params?.url?.let {
                        WebSiteNoTitleActivity.startWithIntent(activity, intent, it)
                    }
                }
            }
        }

        @JavascriptInterface
        fun getUserSetting() {
            // Bridge calls arrive off the main thread, so the work is posted with runOnUiThread;
            // the Runnable gets this bridge object.
            this@WebSiteNoTitleActivity.runOnUiThread(UserSettingRunnable(this))
        }

        @JavascriptInterface
        fun setTitleEnable(strParam: String) {
            // A null result from parsing is still passed on to TitleSettingRunnable.
            val h5TitleSetting = JsonUtil.fromJson<H5TitleSetting>(strParam, object : TypeToken<H5TitleSetting>() {
            }.type)
            this@WebSiteNoTitleActivity.runOnUiThread(TitleSettingRunnable(this, h5TitleSetting))
        }

        @JavascriptInterface
        fun openShareLayer(strParam: String) {
            val shareInfoBean = JsonUtil.fromJson<ShareInfoBean>(strParam, object : TypeToken<ShareInfoBean>() {
            }.type)
            // A valid ShareInfoBean opens the share dialog built by shareAction; JSON that does
            // not parse is ignored.
            if (shareInfoBean != null) {
                shareAction(shareInfoBean)
            }
        }

        @JavascriptInterface
        fun callFreeDoc(strParam: String) {
            // activity is the constructor argument; when it is null the call does nothing. The
            // parsed query, which may be null, is passed straight to the detail screen.
            activity?.run {
                val query = JsonUtil.fromJson<FreeDocumentsRequestBean>(strParam, object : TypeToken<FreeDocumentsRequestBean>() {
                }.type)
                DiscoverTopDetailActivity.start(this, query)
            }
        }

        @JavascriptInterface
        fun callFreeAlbum(strParam: String) {
            activity?.run {
                val query = JsonUtil.fromJson<FreeAlbumsRequestBean>(strParam, object : TypeToken<FreeAlbumsRequestBean>() {
                }.type)
                DiscoverTopDetailActivity.start(this, query)
            }
        }

        /**
         * The JSON argument is not read; the call only opens the textbook and stage screen.
         */
        @JavascriptInterface
        fun callAppStageSetting(strParam: String) {
            activity?.run {
                MineTextBookActivity.start(this)
            }
        }
        /**
         * The argument is ignored; this opens the address screen.
         */
        @JavascriptInterface
        fun chooseAddress(strParam: String) {
            activity?.run {
                MineAddressActivity.start(this)
            }
        }
        @JavascriptInterface
        fun callAppPay(strParam: String) {
            // Payment starts only when the JSON parses; the cashierOrder field is handed to the
            // pay call together with this activity.
            val paymentInfo = JsonUtil.fromJson<PaymentInfo>(strParam, object : TypeToken<PaymentInfo>() {
            }.type)
            paymentInfo?.apply {
                Yipay.pay(this@WebSiteNoTitleActivity, cashierOrder)
            }
        }
        @JavascriptInterface
        fun setEnableShare(strParam: String) {
            val allowShareBean = JsonUtil.fromJson<AllowShareBean>(strParam, object : TypeToken<AllowShareBean>() {
            }.type)
            // The Runnable gets the parsed bean for the toolbar update on the main thread, while
            // shareData is stored straight away on this thread.
            if (allowShareBean != null) {
                this@WebSiteNoTitleActivity.runOnUiThread(AllowShareRunnable(allowShareBean, this, allowShareBean))
                this@WebSiteNoTitleActivity.shareParam = allowShareBean!!.shareData
            }
        }
        /**
         * openShare shares directly, without the dialog: shareTarget chooses SHARE_MEDIA.WEIXIN
         * (1) or WEIXIN_CIRCLE (2), and shareType chooses mini program (1), web page (2), text (3)
         * or image (4). Any other target or type does nothing.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        @JavascriptInterface
        fun openShare(strParam: String) {
            val shareWexinBean = JsonUtil.fromJson<ShareWexinBean>(strParam, object : TypeToken<ShareWexinBean>() {
            }.type)
            // Both fields are stored before the null check, so JSON that does not parse resets
            // them to null.
            this@WebSiteNoTitleActivity.shareTarget = shareWexinBean?.shareTarget
            this@WebSiteNoTitleActivity.shareType = shareWexinBean?.shareType

            if (shareWexinBean != null) {
                // For a chat share, a thumbnail URL in thumbImage is used when present, and
                // otherwise imageBase64 is decoded into a Bitmap by base64ToBitmap.
                if (shareWexinBean!!.shareTarget == WEIXIN) {
                    if (shareWexinBean!!.shareType == WXMINI) {//微信小程序
                        if (shareWexinBean.shareData != null) {
                            if (shareWexinBean.shareData.thumbImage != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData.thumbImage)
                                val webUrl = shareWexinBean.shareData.webPageUrl
                                val web = UMMin(webUrl)
                                if (shareWexinBean.shareData.thumbImage != null) {
                                    web.thumb = image
                                }
                                web.title = shareWexinBean.shareData.title//标题
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                web.path = shareWexinBean!!.shareData.path//分享路径
                                web.userName = shareWexinBean!!.shareData.appId
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            } else {

                                // This branch runs when thumbImage is null; if imageBase64 is also
                                // null, the UMMin gets no thumbnail.
                                val image = UMImage(this@WebSiteNoTitleActivity, base64ToBitmap(shareWexinBean.shareData.imageBase64))
                                val webUrl = shareWexinBean.shareData.webPageUrl
                                val web = UMMin(webUrl)
                                if (shareWexinBean.shareData.imageBase64 != null) {
                                    web.thumb = image
                                }
                                web.title = shareWexinBean.shareData.title//标题
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                web.path = shareWexinBean!!.shareData.path//分享路径
                                web.userName = shareWexinBean!!.shareData.appId
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            }
                        }
                    } else if (shareWexinBean!!.shareType == WXWEB) {//微信网页
                        //判断是传递地址还是base64图片
                        if (shareWexinBean.shareData != null) {
                            // Web-page share: UMWeb carries the URL, title, description and
                            // optional thumbnail, with the same thumbImage-then-base64 rule.
                            if (shareWexinBean.shareData.thumbImage!=null){
                                val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData.thumbImage)
                                val web = UMWeb(shareWexinBean.shareData.webPageUrl)
                                web.title = shareWexinBean.shareData.title//标题
                                if (shareWexinBean.shareData.thumbImage != null) {
                                    web.thumb = image
                                }
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            } else {
                                val image = UMImage(this@WebSiteNoTitleActivity, base64ToBitmap(shareWexinBean.shareData.imageBase64))
                                val web = UMWeb(shareWexinBean.shareData.webPageUrl)
                                web.title = shareWexinBean.shareData.title//标题
                                if (shareWexinBean.shareData.imageBase64 != null) {
                                    web.thumb = image
                                }
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            }
                        }
                    } else if (shareWexinBean!!.shareType == TEXT) {//微信文字
                        // Text share sends shareData.text with no media object.
                        ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(shareWexinBean!!.shareData.text)
                            .setCallback(umShareListener)
                            .share()
                    } else if (shareWexinBean!!.shareType == IMAGE) {//微信图片
                        // The base64 image and the URL image are checked separately, so when both
                        // are set two share actions are started one after the other.
                        if (shareWexinBean.shareData!=null){
                            if (shareWexinBean.shareData.imageBase64 != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, base64ToBitmap(shareWexinBean.shareData?.imageBase64))
                                ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(image)
                                    .share()
                            }
                            if (shareWexinBean.shareData.thumbImage != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData?.thumbImage)
                                ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(image)
                                    .share()
                            }
                        }
                    }
                } else if (shareWexinBean!!.shareTarget == CIRCLE) {
                    // In the circle branch the mini program share takes its thumbnail from
                    // thumbImage only; no base64 fallback is read here.
                    if (shareWexinBean!!.shareType == WXMINI) {//微信小程序
                        if (shareWexinBean.shareData != null) {
                            val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData.thumbImage)
                            val webUrl = shareWexinBean.shareData.webPageUrl
                            val web = UMMin(webUrl)
                            if (shareWexinBean.shareData.thumbImage != null) {
                                web.thumb = image
                            }
                            web.title = shareWexinBean.shareData.title//标题
                            web.setDescription(shareWexinBean.shareData.description)//描述
                            web.path = shareWexinBean.shareData.path //分享路径
                            web.userName = shareWexinBean.shareData.appId
                            ShareAction(this@WebSiteNoTitleActivity)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)//回调监听器
                                .withMedia(web)
                                .share()
                        }
                    } else if (shareWexinBean!!.shareType == WXWEB) {//微信网页
                        //判断是传递地址还是base64图片
                        if (shareWexinBean.shareData != null) {
                            // Circle web share follows the same URL-first, base64-second thumbnail
                            // rule as the chat branch.
                            if (shareWexinBean.shareData.thumbImage != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData.thumbImage)
                                val web = UMWeb(shareWexinBean.shareData.webPageUrl)
                                web.title = shareWexinBean.shareData.title//标题
                                if (shareWexinBean.shareData.thumbImage != null) {
                                    web.thumb = image  //缩略图
                                }
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            } else {

                                val image = UMImage(this@WebSiteNoTitleActivity, base64ToBitmap(shareWexinBean.shareData.imageBase64))
                                val web = UMWeb(shareWexinBean.shareData.webPageUrl)
                                web.title = shareWexinBean.shareData.title//标题
                                if (shareWexinBean.shareData.imageBase64 != null) {
                                    web.thumb = image  //缩略图
                                }
                                web.setDescription(shareWexinBean.shareData.description)//描述
                                ShareAction(this@WebSiteNoTitleActivity)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(web)
                                    .share()
                            }
                        }
                    } else if (shareWexinBean!!.shareType == TEXT) {//微信文字
                        // Circle text share, with the callback set before the text, which makes no
                        // difference to the builder.
                        ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText(shareWexinBean!!.shareData.text)
                            .share()
                    } else if (shareWexinBean!!.shareType == IMAGE) {//微信图片
                        // As in the chat branch, each present image source starts its own circle
                        // share.
                        if (shareWexinBean.shareData != null) {
                            if (shareWexinBean.shareData.imageBase64 != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, base64ToBitmap(shareWexinBean.shareData?.imageBase64))
                                ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(image)
                                    .share()
                            }
                            if (shareWexinBean.shareData.thumbImage != null) {
                                val image = UMImage(this@WebSiteNoTitleActivity, shareWexinBean.shareData?.thumbImage)
                                ShareAction(this@WebSiteNoTitleActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .setCallback(umShareListener)//回调监听器
                                    .withMedia(image)
                                    .share()
                            }
                        }
                    }
                }
            }
        }

        /**
         * 打开微信小程序
         */
        @JavascriptInterface
        fun openWxMini(strParam: String) {
            // Launches a mini program named by userName at path through the WeChat open SDK; JSON
            // that does not parse does nothing.
            val openWxMiniBean = JsonUtil.fromJson<OpenWxMiniBean>(strParam, object : TypeToken<OpenWxMiniBean>() {
            }.type)
            if (openWxMiniBean != null) {
                // The API object is created for the bridge's activity on each call and is not
                // kept.
                val wxapi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
                val req = WXLaunchMiniProgram.Req()
                req.userName = openWxMiniBean.userName
                req.path = openWxMiniBean.path
                req.miniprogramType = 0// 正式版:0，测试版:1，体验版:2
                wxapi.sendReq(req)
            }
        }
    }


    /**
     * app内调用分享方法
     */
    fun shareAction(shareParam: ShareInfoBean) {
        //底部弹窗
        val dialogFragment = ShareDialogFragment(this) {
            // shareAction shows ShareDialogFragment and acts on the key that the dialog passes
            // back: "copy", "qq", "wechat" or "circle"; any other key does nothing. Each branch
            // reads a different part of shareParam, either textShare, webShare or wxMiniShare.
            if (it == "copy") {
                // Copy puts textShare.text on the clipboard, or null when textShare is missing,
                // and then always shows the success toast.
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager //得到剪贴板管理器
                cmb.text = shareParam?.textShare?.text
                Toast.makeText(this, "复制链接成功", Toast.LENGTH_SHORT).show()
            } else if (it == "qq") {
                //QQ Start
                //分享网页
                if (shareParam.webShare != null) {
                    // QQ shares only webShare; a thumbnail URL is used directly, and otherwise the
                    // base64 image goes through a file, not a Bitmap.
                    if (shareParam.webShare.thumbImage != null) {
                        var thumbString = shareParam.webShare.thumbImage//分享图标url

                        var thumb = UMImage(this, thumbString)
                        var web = UMWeb(shareParam.webShare.webPageUrl)
                        web.title = shareParam.webShare.title//标题
                        if (shareParam.webShare.thumbImage != null) {
                            web.setThumb(thumb)  //缩略图
                        }
                        web.description = shareParam.webShare.description //描述
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                    } else {
                        // p is the app's external "temp" directory; its files are deleted first,
                        // so only the newest image is left there.
                        val p = FileDownloadHelper.getAppContext().getExternalFilesDir("temp")!!.absolutePath
                        deleteDirectoryFiles(File(p))
                        tempShareReady = true
                        //QQ base64
                        var tempPath = FileDownloadHelper.getAppContext().getExternalFilesDir("temp")!!.absolutePath + "/" + "temp" + ".png"
                        // The base64 data is written to temp.png in that directory, and the
                        // UMImage is built from that file.
                        Base64Util.decodeToFile(shareParam.webShare.imageBase64, tempPath)
                        val file = File(tempPath)
                        var thumb = UMImage(this, file)
                        var web = UMWeb(shareParam.webShare.webPageUrl)
                        web.title = shareParam.webShare.title//标题
                        if (shareParam.webShare.imageBase64 != null) {
                            web.setThumb(thumb)  //缩略图
                        }
                        web.description = shareParam.webShare.description //描述
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                        //QQ End
                    }
                }
            } else if (it == "wechat") {
                //微信 Start
                if (shareParam.wxMiniShare == null) {//分享的是网页
                    // With no wxMiniShare the wechat key shares webShare as a web page; thumbImage
                    // is preferred, and otherwise imageBase64 is decoded to a Bitmap.
                    if (shareParam != null && shareParam.webShare != null) {
                        //判断是传递地址还是base64图片
                        if (shareParam.webShare.thumbImage != null) {
                            var thumbString = shareParam.webShare.thumbImage//分享图标url
                            var thumb = UMImage(this, thumbString)
                            var web = UMWeb(shareParam.webShare.webPageUrl)
                            web.title = shareParam.webShare.title//标题
                            if (shareParam.webShare.thumbImage != null) {
                                web.setThumb(thumb)  //缩略图
                            }
                            web.description = shareParam.webShare.description //描述
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share()
                        } else {
                            //            微信base64图片
                            var image = UMImage(this, base64ToBitmap(shareParam.webShare.imageBase64))
                            // When imageBase64 is null as well, the web share goes out without a
                            // thumbnail.
                            var web = UMWeb(shareParam.webShare.webPageUrl)
                            web.title = shareParam.webShare.title//标题
                            if (shareParam.webShare.imageBase64 != null) {
                                web.setThumb(image)  //缩略图
                            }
                            web.description = shareParam.webShare.description //描述
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share()
                        }
                    }
                } else {//分享的是小程序
                    // With wxMiniShare present the same key shares a mini program instead,
                    // carrying path and appId for the target program.
                    if (shareParam != null && shareParam.wxMiniShare != null) {
                        //判断是传递地址还是base64图片
                        if (shareParam.wxMiniShare.thumbImage != null) {
                            var thumbString = shareParam.wxMiniShare.thumbImage//分享图标url
                            var thumb = UMImage(this, thumbString)
                            var web = UMMin(shareParam.wxMiniShare.webPageUrl)
                            if (shareParam.wxMiniShare.thumbImage != null) {
                                web.setThumb(thumb)  //缩略图
                            }
                            web.title = shareParam.wxMiniShare.title//标题
                            web.description = shareParam.wxMiniShare.description //描述
                            web.setPath(shareParam.wxMiniShare.path)
                            web.setUserName(shareParam.wxMiniShare.appId)
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share()
                        } else {
                            //            微信base64图片
                            var thumb = UMImage(this, base64ToBitmap(shareParam.wxMiniShare.imageBase64))
                            var web = UMMin(shareParam.wxMiniShare.webPageUrl)
                            if (shareParam.wxMiniShare.imageBase64 != null) {
                                web.setThumb(thumb)  //缩略图
                            }
                            web.title = shareParam.wxMiniShare.title//标题
                            web.description = shareParam.wxMiniShare.description //描述
                            web.setPath(shareParam.wxMiniShare.path)
                            web.setUserName(shareParam.wxMiniShare.appId)
                            ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .share()
                        }
                    }
                }
            } else if (it == "circle") {
                // Circle only shares webShare; when webShare is null nothing happens.
                if (shareParam != null && shareParam.webShare != null) {
                    //判断是传递地址还是base64图片
                    if (shareParam.webShare.thumbImage != null) {
                        var thumbString = shareParam.webShare.thumbImage//分享图标url
                        var thumb = UMImage(this, thumbString)
                        var web = UMWeb(shareParam.webShare.webPageUrl)
                        web.title = shareParam.webShare.title//标题
                        if (shareParam.webShare.thumbImage != null) {
                            web.setThumb(thumb)  //缩略图
                        }
                        web.description = shareParam.webShare.description //描述
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                    } else {
                        //         微信朋友圈  base64图片
                        var thumb = UMImage(this, base64ToBitmap(shareParam.webShare.imageBase64))
                        var web = UMWeb(shareParam.webShare.webPageUrl)
                        web.title = shareParam.webShare.title//标题
                        if (shareParam.webShare.imageBase64 != null) {
                            web.setThumb(thumb)  //缩略图
                        }
                        web.description = shareParam.webShare.description //描述
                        ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(umShareListener)
                            .share()
                    }
                }
            }
        }
        // The dialog is shown with an empty tag, so it cannot be looked up by tag later.
        dialogFragment.show(this.supportFragmentManager, "")
    }


    /**
     * Single listener passed to every ShareAction here that sets a callback; it is built from this
     * activity when the activity is created.
     */
    private val umShareListener: UMShareListener = ShareResultListener(this)
    /**
     * Extra addresses that synCookies copies all cookies onto, each one built through
     * Constants.serverUrl.
     */
    private val cookieDomains = mutableListOf(Constants.serverUrl("http://10.1.14.108"), Constants.serverUrl("https://lecture.site.example/"))

    //将H5传来的base64图片转为Bitmap
    fun base64ToBitmap(base64Data: String?): Bitmap? {
        // Removes only the exact "data:image/png;base64," prefix before decoding:
        // "data:image/png;base64,ABC" becomes "ABC". Other data-URL prefixes stay in the string,
        // and a null input stays null.
        val data = base64Data?.replace("data:image/png;base64,", "")
        return Base64Util.decodeToBitmap(data)
    }

    //登录状态广播接收器
    private val receiverDelegate: BroadcastReceiver by lazy {
        // Created lazily on first use, which is the registration in initData; because lazy keeps
        // that instance, onDestroy unregisters the same object.
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents without an action are ignored.
                if (intent?.action != null) {
                    when (intent.action!!) {

                        "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                            // Login and logout are handled the same way: the cookies are rewritten
                            // with the current ticket, and the page is reloaded so it shows the
                            // new state.
                            synCookies(Constants.serverUrl("https://m.site.example"))
                            platform?.reload()
                        }
                        "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                            synCookies(Constants.serverUrl("https://m.site.example"))
                            platform?.reload()
                        }
                    }
                }
            }
        }
    }


    /**
     * Recursively deletes the files inside a directory, but keeps the directory itself and every
     * subdirectory. A null, missing or non-directory argument only logs and returns.
     */
    private fun deleteDirectoryFiles(file: File?) {
        if (file == null || !file!!.exists() || !file!!.isDirectory) {
            LogUtil.log("WebSiteNoTitleActivity", "deleteFileByDirectory directory is null")
            return
        }
        if (file!!.exists() && file!!.isDirectory) {
            // listFiles can return null if the directory cannot be read; the checks above only
            // cover a missing path or a path that is not a directory.
            for (listFile in file!!.listFiles()) {
                if (listFile.isFile) {
                    listFile.delete()
                } else if (listFile.isDirectory) {
                    // Recursion into subdirectories empties their files at every depth.
                    deleteDirectoryFiles(listFile)
                }
            }
        }
    }

    /**
     * Intent extra keys, request codes and the two entry points used to open this page.
     */
    companion object {
        const val URL_KEY = "url"
        const val HANDLE_KEY = "handle"

        /**
         * Request codes that onActivityResult matches; only RESULT_OK results are acted on.
         */
        const val REQUEST_FILE_PICK = 1
        const val REQUEST_LOGIN = 2

        /**
         * Reuses the caller's Intent, so any extras already on it are kept; it puts only the URL
         * and no WebPageHandle.
         */
        fun startWithIntent(context: Context, intent: Intent, url: String) {
            intent.setClass(context, WebSiteNoTitleActivity::class.java)
            intent.putExtra(URL_KEY, url)
            context.startActivity(intent)
        }

        /**
         * Builds a new Intent carrying the URL and the optional handle. The handle is read back
         * with getSerializableExtra in initData, so it has to survive serialization.
         */
        fun start(context: Context, url: String, handle: WebPageHandle?) {
            val intent = Intent(context, WebSiteNoTitleActivity::class.java)
            intent.putExtra(URL_KEY, url)
            intent.putExtra(HANDLE_KEY, handle)
            context.startActivity(intent)
        }
    }
}
