/*
 * Checks whether the GPS provider is on and, if it is off, sends the user to the system location
 * settings.
 */
package com.callalio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

/**
 * 定位开关（GPS）相关
 */
object ActivityHelper {

    /**
     * 系统定位（GPS）是否打开
     */
    fun isGpsEnabled(context: Context): Boolean {
        // The cast allows null, and == true turns a missing service into false.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    /**
     * 定位未打开时，打开系统的定位设置页
     */
    fun doWithGpsPermission(activity: Activity) {
        if (!isGpsEnabled(activity)) {
            // The settings page opens without returning a result, so isGpsEnabled has to be called
            // again to learn the new state.
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
