package com.soldatix.training.bean

/**
 * 获取分享信息请求体
 */
data class ShareInfoBody(var courseId: String = "")
