/*
 * Immutable pair of a soft count and total views, compared by value.
 */
package com.callalio.bean

data class SoftStatistics(
    val softCount: Int,
    val totalViews: Int
)
