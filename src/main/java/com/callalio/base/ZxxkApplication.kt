package com.callalio.base

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.callalio.greendao.DaoMaster
import com.callalio.greendao.DaoSession
import com.callalio.page.search.SearchActivity
import com.callalio.page.setresource.FeatureListActivity
import com.callalio.util.CacheUtils
import com.callalio.util.JsonUtil
import com.callalio.util.c.UserCache
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.autotrack.android.sdk.DataAPI

/**
 * The application: keeps the process-wide instance and the screen in front.
 */
class ZxxkApplication : Application() {

    private var current: BaseActivity? = null

    /** The latest BaseActivity created, started or resumed (see ActivityTracker). */
    val currentActivity: BaseActivity?
        get() = current

    fun setCurrentActivity(activity: BaseActivity) {
        current = activity
    }

    /**
     * Keeps the login's [ticket] for the requests that follow; [loggedIn] is false while the login
     * still waits for a step (the user's info, binding a mobile) and true once it is complete.
     */
    fun saveLogin(ticket: String, loggedIn: Boolean) {
        CacheUtils.putString("ticket", ticket)
        CacheUtils.putBoolean("logged_in", loggedIn)
    }

    /** Forgets the signed-in user: the ticket and the cached user info. */
    fun clearUserInfo() {
        CacheUtils.remove("ticket")
        CacheUtils.remove("logged_in")
        CacheUtils.remove("user_info")
        trainingVip = false
    }

    /** Whether the training membership is in force, as the training server's member info last said. */
    var trainingVip = false

    /** Full access to locked training chapters: a signed-in user whose training membership is in force. */
    fun hasFullAccess(): Boolean = isLogin() && trainingVip

    /** The local database: downloads, regions, praised and voted ids. */
    val daoSession: DaoSession by lazy {
        DaoMaster(DaoMaster.DevOpenHelper(this, "client.db").writableDb).newSession()
    }

    /** Signs the user out of this device. */
    fun logout() {
        clearUserInfo()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        DataAPI.init(this)
        FileDownloader.setup(this)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory)
        // the router the info pages open screens by, and the screens' routes
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup(SearchActivity.route)
        ARouter.getInstance().addRouteGroup(FeatureListActivity.route)
    }

    companion object {
        @JvmStatic
        lateinit var instance: ZxxkApplication
            private set

        @JvmStatic
        val context: Context
            get() = instance.applicationContext

        /**
         * Whether the web page's back button goes back in the page; when false it withdraws the
         * user's agreement and restarts from the launcher (WebViewBackClickListener).
         */
        @JvmStatic
        fun isWebBackEnabled(): Boolean = true

        /** Whether the training home skips reopening the cached course; nothing turns it on here. */
        @JvmStatic
        var restoreDisabled: Boolean = false

        /** The app's version name, sent with every request. */
        @JvmStatic
        val clientVersion: String
            get() = instance.packageManager.getPackageInfo(instance.packageName, 0).versionName ?: ""

        /** The user agent of the app's requests. */
        @JvmStatic
        val userAgent: String
            get() = "${System.getProperty("http.agent") ?: "Android"} client/$clientVersion"

        /** The signed-in user's ticket; empty when nobody is signed in. */
        @JvmStatic
        val ticket: String
            get() = CacheUtils.getString("ticket")

        /** Whether a user has completed a login on this device. */
        @JvmStatic
        fun isLogin(): Boolean = CacheUtils.getBoolean("logged_in", false) && ticket.isNotEmpty()

        /** Whether the stored user is a student: a user info whose userType is not an organisation's (20). */
        @JvmStatic
        fun isStudent(): Boolean = UserCache.getUserInfo()?.let { it.userType != 20 } ?: false

        /** The training server's token: the same ticket. */
        @JvmStatic
        fun trainToken(): String = ticket

        /** Whether automatic event tracking is on, as the server's SDK setting says. */
        @JvmStatic
        var autoTrackEnabled: Boolean = false

        /** Whether the analytics SDK has an instance to report with. */
        @JvmStatic
        val sdkReady: Boolean
            get() = DataAPI.getInstance() != null

        /** The user's search keywords, oldest first, as the search screens save them. */
        @JvmStatic
        val searchHistory: MutableList<String> by lazy {
            JsonUtil.fromJson<MutableList<String>>(
                CacheUtils.getString("history_keywords_json"), object : TypeToken<MutableList<String>>() {}.type
            ) ?: mutableListOf()
        }

        /** The hot search keywords the server last sent. */
        @JvmStatic
        var hotKeywords: MutableList<String> = mutableListOf()

        /** The course search box's preset text; blank keeps the layout's own. */
        var presetSearchKeywords: String = ""

        /** Course categories shown after "全部课程" on the category screen. */
        val presetCategories: MutableList<com.soldatix.training.bean.TrainingCategoryBean> = mutableListOf()
    }
}
