/*
 * Starts AMap location updates for an activity once GPS is on and location permission is granted.
 * The location client is created on first start, reused afterwards, and stopped and destroyed in
 * onDestroy. Permission flows reach initLocation either through the grant callback in
 * checkLocationPermission or through onRequestPermissionsResult for request code 0.
 */
package com.callalio.base

import android.content.pm.PackageManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.callalio.util.ActivityHelper
import com.callalio.util.PermissionHelper

abstract class BaseLocationActivity : BaseActivity() {

    private val locationListener: AMapLocationListener = LocationReceiver(this)

    private var locationClient: AMapLocationClient? = null

    abstract fun onLocationObtained(l: AMapLocation)

    override fun initData() {

    }

    private fun initLocation() {
        if (locationClient == null) {
            try {
                locationClient = AMapLocationClient(applicationContext)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the constructor threw, locationClient is still null, so these safe calls do
            // nothing and no location starts.
            locationClient?.setLocationListener(locationListener)
            val locationOption = AMapLocationClientOption()
            locationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            locationClient?.setLocationOption(locationOption)
        }
        // This runs on every call, so repeat calls restart an existing client without rebuilding
        // its options.
        locationClient?.startLocation()
        println("==========BaseLocationActivity.initLocation")
    }

    fun startLocationIfHasPermission() {
        val permissionHelper = PermissionHelper
        // Both conditions must hold; otherwise nothing happens and no permission prompt is shown.
        if (ActivityHelper.isGpsEnabled(this) && permissionHelper.hasLocationPermission(this)) {
            initLocation()
        }
    }

    override fun onDestroy() {
        // The client is stopped, then destroyed, before the superclass teardown.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 0 is handled, and only the first result is checked, so an empty
            // result array counts as a denial.
            0 ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation()
                } else {
                    onPermissionDenied()
                }
        }
    }

    /**
     * The location permission was refused; screens that need to react override this.
     */
    open fun onPermissionDenied() {
    }

    fun checkLocationPermission(negativeCallback: () -> Unit = {}) {
        // When GPS is off, no request is made and negativeCallback is not invoked.
        if (ActivityHelper.isGpsEnabled(this)) {
            PermissionHelper.requestLocationPermission(this, negativeCallback) { initLocation() }
        }
    }
}
