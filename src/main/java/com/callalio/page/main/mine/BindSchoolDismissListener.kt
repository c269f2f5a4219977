/*
 * When the address picker reports a dismiss, dismisses the activity's addressDialog field.
 */
package com.callalio.page.main.mine

import com.callalio.view.address.AddressPickerDialog

class BindSchoolDismissListener(private val activity: BindSchoolActivity) : AddressPickerDialog.AddressDialogDismissListener {
    override fun onDismiss() {
        activity.addressDialog.dismiss()
    }
}
