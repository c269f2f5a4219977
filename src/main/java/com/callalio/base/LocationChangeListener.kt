/*
 * Forwards each AMap location fix to the owning BaseLocationFragment after printing its address
 * fields to standard output. trimIndent removes the shared indentation of the multi-line template,
 * so each field prints on its own line.
 */
package com.callalio.base

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

class LocationChangeListener(private val fragment: BaseLocationFragment) : AMapLocationListener {
    override fun onLocationChanged(location: AMapLocation) {
        println(
            "addr = ${"""
            ${location.address}
            ${location.country}
            ${location.province}
            ${location.city}
            ${location.district}
            ${location.street}
            ${location.streetNum}
            ${location.cityCode}
            ${location.adCode}
            
        """.trimIndent()}"
        )
        fragment.onLocationReceived(location)
    }
}
