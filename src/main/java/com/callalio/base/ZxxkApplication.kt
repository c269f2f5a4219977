package com.callalio.base

import android.app.Application
import android.content.Context
import com.scwang.smartrefresh.layout.SmartRefreshLayout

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

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory)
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
    }
}
