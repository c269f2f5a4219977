package com.callalio.view.address

import app.model2.SyncRecord

/** Told the province, city and county (and street, where there is one) the user picked. */
interface AddressSelectListener {
    fun onAddressSelected(province: SyncRecord?, city: SyncRecord?, district: SyncRecord?, subDistrict: SyncRecord?)
}
