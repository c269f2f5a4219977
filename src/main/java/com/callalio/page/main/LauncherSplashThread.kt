/*
 * Sleeps 2000 ms off the main thread, then calls doubleCheck from that same thread.
 */
package com.callalio.page.main

import android.os.SystemClock

/**
 * 闪屏的线程
 */
class LauncherSplashThread(private val activity: LauncherActivity) : Thread() {
    override fun run() {
        super.run()
        SystemClock.sleep(
                2000L
        )
        activity.doubleCheck()
    }
}
