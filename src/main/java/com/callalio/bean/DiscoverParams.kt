/*
 * Wraps a single tag id as the discover parameters object.
 */
package com.callalio.bean

data class DiscoverParams(
        val tagId: String
)
