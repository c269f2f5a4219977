/*
 * Hands the three levels confirmed in the address picker dialog, each possibly null, straight to
 * the activity's address configuration.
 */
package com.callalio.page.main.mine

import app.model2.SyncRecord
import com.callalio.view.address.AddressPickerDialog

internal class AddressSelectCallbackV2(private val activity: AddressManageActivity) :
    AddressPickerDialog.AddressConfirmListener {
    override fun onAddressSelected(
        province: SyncRecord?,
        city: SyncRecord?,
        district: SyncRecord?
    ) {
        activity.configAddress(province, city, district)
    }

}
