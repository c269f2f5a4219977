package com.soldatix.training.bean

/**
 * 分享信息
 */
data class LiveShareInfoBean(
    var id: Long = 0,
    var shortUrl: String = "",
    var logoUrl: String? = null,
    var title: String? = null,
    var description: String? = null
)
