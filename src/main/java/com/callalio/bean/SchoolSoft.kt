/*
 * Immutable value holder for one soft entry's ids, file details, hit counts, name and update time.
 */
package com.callalio.bean

data class SchoolSoft(
    val dataSourceId: Int,
    val fileCount: Int,
    val fileExt: String,
    val fileType: String,
    val hits: Int,
    val pageNum: Int,
    val softId: Int,
    val softName: String,
    val updateTime: String,
    val userId: Int,
    val viewHits: Int
)
