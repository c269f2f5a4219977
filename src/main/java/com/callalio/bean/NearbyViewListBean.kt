package com.callalio.bean

/** One page of documents viewed nearby. */
data class NearbyViewListBean(
    val result: List<NearbyViewBean> = emptyList()
)
