package com.callalio.bean

import java.io.Serializable

/**
 * 专辑作者；typeId 为 20 时是机构
 */
data class Author(
    val userId: Int = 0,
    val userName: String = "",
    val typeId: Int = 0,
    val avatar: String? = null
) : Serializable
