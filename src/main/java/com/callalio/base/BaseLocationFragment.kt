/*
 * Gives fragment subclasses AMap location fixes once GPS is on and location permission is held. A
 * single AMapLocationClient is built lazily and started, and its fixes go through
 * LocationChangeListener to the subclass's onLocationReceived. locateIfPermitted starts location
 * silently only when permission already exists. checkLocationPermission asks for permission
 * through PermissionHelper. The client is stopped and released in onDestroy, not in onDestroyView.
 */
package com.callalio.base

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.callalio.util.ActivityHelper
import com.callalio.util.PermissionHelper
import com.soldatix.client.R

abstract class BaseLocationFragment : BaseFragment() {
    /**
     * The listener keeps a reference to this fragment, so every fix ends up in the abstract
     * onLocationReceived.
     */
    private val locationListener: AMapLocationListener = LocationChangeListener(fragment = this)
    private var locationClient: AMapLocationClient? = null

    override fun initData() {}

    /** Starts location updates if already permitted. */
    fun locateIfPermitted() {
        activity?.let {
            if (ActivityHelper.isGpsEnabled(it) && PermissionHelper.hasLocationPermission(it)) {
                initAndStartLocation()
            }
        }
    }

    private fun initAndStartLocation() {
        // The client is built and configured only once, and later calls just start it again. If
        // the constructor throws, the field stays null, the safe calls skip, and the next call
        // tries to build it again.
        if (locationClient == null) {
            try {
                locationClient = AMapLocationClient(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            locationClient?.setLocationListener(locationListener)
            val option = AMapLocationClientOption().apply {
                locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
            }
            locationClient?.setLocationOption(option)
        }
        locationClient?.startLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The client is stopped before it is destroyed, and both steps run before the superclass
        // teardown.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only request code 0 is handled. A grant starts location, while a denial or an empty
        // result, such as a cancelled request, shows the refusal dialog.
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAndStartLocation()
            } else {
                showNoPermissionDialog()
            }
        }
    }

    /** Checks location permission and starts location when granted. */
    fun checkLocationPermission(negativeCallback: () -> Unit = {}) {
        activity?.let {
            // When GPS is off, nothing happens and negativeCallback is not invoked from here.
            if (ActivityHelper.isGpsEnabled(it)) {
                PermissionHelper.requestLocationPermissionForFragment(
                    it, this, negativeCallback
                ) { initAndStartLocation() }
            }
        }
    }

    /** Tells the user that location was refused. */
    private fun showNoPermissionDialog() {
        context?.let {
            AlertDialog.Builder(it).setMessage(R.string.location_permission_denied)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    abstract fun onLocationReceived(it: AMapLocation)
}
