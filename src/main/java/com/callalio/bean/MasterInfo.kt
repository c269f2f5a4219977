package com.callalio.bean

/** 校长信息. */
data class MasterInfo(
    val name: String = "",
    val desc: String = "",
    val intro: String = "",
    val pic: List<String> = emptyList()
)
