package com.callalio.bean

/** Mini-program to open, sent by an H5 page. */
data class OpenWxMiniBean(
    val userName: String? = null,
    val path: String? = null
)
