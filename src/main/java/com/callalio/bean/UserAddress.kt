package com.callalio.bean

import java.io.Serializable

/** A shipping address of the user; region ids are the region codes. */
data class UserAddress(
    val id: Long = 0,
    val name: String = "",
    val phone: String = "",
    val isDefault: Boolean = false,
    val provinceId: String = "",
    val provinceName: String = "",
    val cityId: String = "",
    val cityName: String = "",
    val countyId: String = "",
    val countyName: String = "",
    val fullAddress: String = ""
) : Serializable
