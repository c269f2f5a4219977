package com.callalio.bean

/** Video preview address of a resource. */
data class ResourceVideoBean(
    var playURL: String = "",
    var coverURL: String = ""
)
