/*
 * Passes the three records confirmed in the address picker dialog straight to
 * BindSchoolActivity.configSchoolList, in the same order.
 */
package com.callalio.page.main.mine

import app.model2.SyncRecord
import com.callalio.view.address.AddressPickerDialog

class BindSchoolAreaListener(private val activity: BindSchoolActivity) : AddressPickerDialog.AddressConfirmListener {
    override fun onAddressSelected(p: SyncRecord?, c: SyncRecord?, a: SyncRecord?) {
        activity.configSchoolList(p, c, a)
    }
}
