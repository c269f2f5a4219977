package com.callalio.bean

/** 筛选项；id "0" 表示不限，paramName 为对应的请求参数名 */
data class FilterBean(
    var paramName: String? = null,
    val id: String = "",
    val name: String = "",
    var selected: Boolean = false,
    var multiSelect: Boolean = false,
    var panelId: Int = 0,
    val children: List<Any>? = null
)
