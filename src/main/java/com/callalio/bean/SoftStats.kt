/*
 * Immutable pair of a total count and total views, compared by value.
 */
package com.callalio.bean

data class SoftStats(
    val totalCount: Int,
    val totalViews: Int
)
