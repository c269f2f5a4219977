package com.callalio.bean

/** Response of the feature list call: one page of albums and the total count. */
data class FeatureListBean(
    val result: MutableList<Album>? = null,
    val total: Int = 0
)
