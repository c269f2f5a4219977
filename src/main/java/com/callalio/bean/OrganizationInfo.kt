package com.callalio.bean

/** An organization's profile and counters. */
data class OrganizationInfo(
    val orgId: Int = 0,
    val name: String? = null,
    val logo: String? = null,
    val intro: String? = null,
    val resourceCount: Int = 0,
    val hits: Int = 0
)
