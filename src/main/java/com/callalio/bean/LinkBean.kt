package com.callalio.bean

/** A jump target: targetType picks the screen, params fill it. */
data class LinkBean(
    val targetType: Int = 0,
    val params: CustomInfoParams = CustomInfoParams()
)
