package com.callalio.bean

/**
 * 绑定学校请求体
 */
data class BindSchoolBean(
    val schoolId: Int = 0
)
