package com.callalio.bean

/** A jump target: targetType picks the screen, params fill it. */
data class Link(
    val targetType: Int = 0,
    val targetId: Int = 0,
    val params: CustomInfoParams? = null
)
