package com.soldatix.training.bean

import java.io.Serializable

/** One period in a live course's catalog. */
data class Catalog(
    val id: Long = 0,
    val name: String = "",
    val status: Int = 0,
    val liveDate: String = "",
    val timeRange: String = "",
    var checked: Boolean = false
) : Serializable {
    /** Same flag as [checked]. */
    var isChecked: Boolean
        get() = checked
        @JvmName("setIsChecked")
        set(value) {
            checked = value
        }
}
