package com.soldatix.training.bean

import java.io.Serializable

/** A video clarity option: key is the label, value the product code. */
data class ClarityBean(
    val key: String = "",
    val value: String = "",
    var isSelected: Boolean = false
) : Serializable {
    /** Same flag as [isSelected]. */
    var selected: Boolean
        get() = isSelected
        @JvmName("setSelectedAlias")
        set(value) {
            isSelected = value
        }
}
