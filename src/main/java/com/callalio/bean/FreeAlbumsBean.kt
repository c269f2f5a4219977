package com.callalio.bean

/** One page of free albums. */
data class FreeAlbumsBean(
    val result: List<Album>? = null
)
