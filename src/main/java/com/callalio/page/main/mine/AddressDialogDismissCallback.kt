/*
 * Closes the activity's dialog whenever the address picker reports that it was dismissed.
 */
package com.callalio.page.main.mine

import com.callalio.view.address.AddressPickerDialog

internal class AddressDialogDismissCallback(private val activity: AddressManageActivity) :
    AddressPickerDialog.AddressDialogDismissListener {
    override fun onDismiss() {
        activity.dialog.dismiss()
    }
}
