package com.callalio.bean

/** A senior-membership product; isDefault marks the selected one. */
data class SeniorProduct(
    val id: Int = 0,
    val activityId: Int? = null,
    val name: String = "",
    val subName: String = "",
    val price: Double = 0.0,
    val activityPrice: Double? = null,
    val tag: String? = null,
    val give: String? = null,
    var isDefault: Boolean = false
)
