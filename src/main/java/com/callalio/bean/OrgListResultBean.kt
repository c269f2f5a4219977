package com.callalio.bean

/** One organization in the v4 list: its master account, counters and recent albums. */
data class OrgListResultBean(
    val master: OrgPageBean.Master = OrgPageBean.Master(),
    val organizationInfo: OrganizationInfo = OrganizationInfo(),
    val recentPublishes: List<Album>? = null
)
