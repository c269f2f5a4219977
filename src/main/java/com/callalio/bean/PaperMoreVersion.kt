package com.callalio.bean

import java.io.Serializable

/** A paper's tags and its version groups (other editions of the same paper). */
data class PaperMoreVersion(
    val tags: List<String>? = null,
    val groups: List<Groups> = emptyList()
) : Serializable
