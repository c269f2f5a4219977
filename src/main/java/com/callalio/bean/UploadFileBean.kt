package com.callalio.bean

/** One uploaded file, as returned by the upload endpoint. */
data class UploadFileBean(
    val filePath: String = ""
)
