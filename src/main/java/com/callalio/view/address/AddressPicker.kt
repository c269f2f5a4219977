package com.callalio.view.address

import android.content.Context

/**
 * The region picker of the school binding screen: the bottom region picker under the names that
 * screen uses, and the device's last location kept until locate() applies it.
 */
class AddressPicker(context: Context) : BottomDialog(context) {
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null

    companion object {
        fun create(context: Context?, listener: AddressSelectListener?): AddressPicker? =
                context?.let { AddressPicker(it).apply { listener?.let { l -> setAddressListener(l) } } }
    }

    fun setAddressListener(listener: AddressSelectListener) = addAddressSelectListener(listener)

    fun setAreaListener(listener: AddressPickerDialog.AddressConfirmListener) = addAddressSelectListenerV2(listener)

    fun setListener(listener: AddressPickerDialog.AddressDialogDismissListener) = setDismissCallback(listener)

    fun setBackgroundRes(res: Int) = setBackgroundColorRes(res)

    fun setTextColor(res: Int) = setPrimaryTextColorRes(res)

    fun setHintColor(res: Int) = setSecondaryTextColorRes(res)

    fun setViewModel(viewModel: AddressViewModel) = setAddressViewModel(viewModel)

    /** The device's location, by region names. */
    fun setLocation(province: String?, city: String?, district: String?) {
        this.province = province
        this.city = city
        this.district = district
    }

    /** Preselects the regions of the last location given. */
    fun locate() {
        if (province != null) locate(province, city, district)
    }

    fun clear() = clearSelection()
}
