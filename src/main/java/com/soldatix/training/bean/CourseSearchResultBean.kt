package com.soldatix.training.bean

/** A page of course search results with the total count. */
data class CourseSearchResultBean(
    val list: List<CourseBean>? = null,
    val total: Int = 0
) {
    @JvmName("listValue")
    fun getList(): List<CourseBean>? = list

    @JvmName("totalValue")
    fun getTotal(): Int = total
}
