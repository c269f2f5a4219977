package com.callalio.bean

/** One page of free documents. */
data class FreeDocumentsBean(
    val result: List<Document>? = null
)
