package com.callalio.bean

/** 弹窗筛选里的一个选项；plugin 携带调用方的附加对象 */
data class FilterChooseBean(
    val name: String = "",
    var selected: Boolean = false,
    val plugin: Any? = null
)
