package com.callalio.bean

/** 个人中心的一项用户服务；ext 非空时拼在名称后 */
data class ConsumerService(
    val name: String = "",
    val ext: String? = null,
    val lastTimeDesc: String = ""
)
