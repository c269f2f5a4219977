package com.callalio.bean

/** One membership right shown with an icon and a name. */
data class Right(
    var icon: String = "",
    var name: String = ""
)
