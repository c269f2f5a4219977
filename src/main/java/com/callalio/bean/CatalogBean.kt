package com.callalio.bean

/**
 * 教材目录/知识点/场景树节点
 */
data class CatalogBean(
    val parentId: Int = 0,
    val children: List<CatalogBean>? = null,
    val code: String? = null,
    val path: String? = null,
    val remark: String? = null,
    val id: Int = 0,
    val name: String = "",
    val level: Int = 0,
    var isSelected: Boolean = false,
    val sort: Int = 0
)
