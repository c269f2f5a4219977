package com.callalio.bean

/**
 * 关注列表项：用户、学校或机构
 */
data class AttentionResultBean(
    val userId: Int = 0,
    val userName: String? = null,
    val userType: Int = 0,
    val schoolId: Int = 0,
    val schoolName: String? = null,
    val avatar: String? = null,
    val desc: String? = null,
    var focused: Boolean = false
)
