/*
 * Forwards an address choice to BindSchoolActivity.configSchoolList; only the first three records
 * are passed on, and s is ignored.
 */
package com.callalio.page.main.mine

import app.model2.SyncRecord
import com.callalio.view.address.AddressSelectListener

class BindSchoolAddressListener(private val activity: BindSchoolActivity) : AddressSelectListener {
    override fun onAddressSelected(p: SyncRecord?, c: SyncRecord?, a: SyncRecord?, s: SyncRecord?) {
        activity.configSchoolList(p, c, a)
    }
}
