package com.callalio.view.address

import app.model2.SyncRecord

/** The listener types of the region pickers (BottomDialog, AddressPicker). */
object AddressPickerDialog {

    /** Told the province, city and county once a county is picked. */
    interface AddressConfirmListener {
        fun onAddressSelected(province: SyncRecord?, city: SyncRecord?, district: SyncRecord?)
    }

    /** Told when the picker asks to be closed. */
    interface AddressDialogDismissListener {
        fun onDismiss()
    }
}
