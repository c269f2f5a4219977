package com.callalio.bean

/** 加入学校请求体. */
data class OpenSchoolBean(
    val lat: String = "",
    val lon: String = "",
    val schoolId: Int = 0,
    val code: String = ""
)
