package com.callalio.bean

/**
 * 文档下载地址；success 为 false 且不是培训下载时，errorCode/errorMsg 说明原因，
 * 培训下载用 trainingParam 重新请求地址
 */
data class DownloadAddressBean(
    val documentId: Int = 0,
    val stageId: Int = 0,
    val documentName: String? = null,
    val versionName: String? = null,
    val fileUrl: String? = null,
    val success: Boolean = false,
    val training: Boolean = false,
    val trainingParam: Map<String, String>? = null,
    val errorCode: Int = 0,
    val errorMsg: String = ""
)
