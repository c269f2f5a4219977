/*
 * Generic page of results holding an optional item list, ordering values, paging numbers and a
 * total count.
 */
package com.soldatix.training.bean

data class LiveListBean<T>(
        val list: List<T>?,
        val orderName: Any,
        val orderSort: Any,
        val pageNum: Int,
        val pageSize: Int,
        val total: Long
)
