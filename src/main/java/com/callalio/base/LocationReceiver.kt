/*
 * Forwards every location update from the AMap client to the given activity's onLocationObtained,
 * with no filtering.
 */
package com.callalio.base

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

class LocationReceiver(private val activity: BaseLocationActivity) : AMapLocationListener {

    override fun onLocationChanged(location: AMapLocation) {
        activity.onLocationObtained(location)
    }

}
