package com.callalio.bean

/** 弹窗筛选里的一组选项；plugin 携带调用方的附加对象 */
data class FilterListBean(
    val name: String = "",
    val filters: List<FilterChooseBean> = emptyList(),
    val plugin: Any? = null
)
