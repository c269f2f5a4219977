package com.soldatix.training.bean

/**
 * 分享成功回调请求体
 */
data class ShareCallbackBody(var shareId: Long = 0)
