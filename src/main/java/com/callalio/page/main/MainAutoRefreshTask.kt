/*
 * Resets MainActivity.isExit to false on the timer's thread once the scheduled delay passes.
 */
package com.callalio.page.main

import java.util.TimerTask

/**
 * 首页重置退出标识的定时任务
 */
class MainAutoRefreshTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        // 设置是否退出的标识
        activity.isExit = false
    }
}
