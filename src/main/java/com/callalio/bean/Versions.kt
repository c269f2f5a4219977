package com.callalio.bean

import java.io.Serializable

/** One version of a paper inside a version group. */
data class Versions(
    val documentId: Int = 0,
    val title: String = "",
    val isCurrent: Boolean = false
) : Serializable
