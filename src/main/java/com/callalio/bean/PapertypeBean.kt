package com.callalio.bean

/** One exam paper type filter option. */
data class PapertypeBean(val typeId: Int = 0, val typeName: String? = null)
