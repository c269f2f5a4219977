package com.callalio.bean

/** Organization info page: header info, master account and album sections. */
data class OrgIndexBean(
    val organizationInfo: OrganizationInfo? = null,
    val master: UserPageInfo? = null,
    val recentPublish: Section? = null,
    val limitTime: Section? = null,
    val albums: Section = Section(),
    val shareInfo: ShareInfoBean? = null
) {
    /** A list plus the link behind its "more" button. */
    data class Section(val data: List<Album> = emptyList(), val more: MoreBean? = null)
}
