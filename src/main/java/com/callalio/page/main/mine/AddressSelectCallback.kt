/*
 * Passes a picked province, city and district, any of which may be null, to the activity's address
 * configuration. The fourth, sub-district level is received but not forwarded.
 */
package com.callalio.page.main.mine

import app.model2.SyncRecord
import com.callalio.view.address.AddressSelectListener

internal class AddressSelectCallback(private val activity: AddressManageActivity) :
    AddressSelectListener {
    override fun onAddressSelected(
        province: SyncRecord?,
        city: SyncRecord?,
        district: SyncRecord?,
        subDistrict: SyncRecord?
    ) {
        activity.configAddress(province, city, district)
    }

}
