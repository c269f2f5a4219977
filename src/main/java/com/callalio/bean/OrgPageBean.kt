package com.callalio.bean

/** One organization in a list: its master account, counters and recent albums. */
data class OrgPageBean(
    val master: Master = Master(),
    val organizationInfo: OrganizationInfo = OrganizationInfo(),
    val recentPublishes: List<Album>? = null
) {
    /** The account that runs the organization. */
    data class Master(
        val userId: Int = 0,
        val userName: String = "",
        val avatar: String? = null
    )
}
