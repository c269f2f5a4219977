package com.callalio.bean

/** A document viewed nearby and the users who viewed it. */
data class NearbyViewBean(
    val document: Document? = null,
    val users: List<NearbyPersonBean> = emptyList(),
    val withSchool: Boolean = false
)
