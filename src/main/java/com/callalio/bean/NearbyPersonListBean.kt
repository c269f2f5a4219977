package com.callalio.bean

/** One page of nearby users. */
data class NearbyPersonListBean(
    val result: List<NearbyPersonBean> = emptyList(),
    val list: List<NearbyPersonBean>? = null
)
