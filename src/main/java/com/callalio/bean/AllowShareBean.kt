package com.callalio.bean

/**
 * 网页通知允许分享时携带的分享信息
 */
data class AllowShareBean(
    val shareData: ShareInfoBean? = null
)
