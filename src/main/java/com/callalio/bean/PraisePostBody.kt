package com.callalio.bean

/** Request body for praising a document. */
data class PraisePostBody(val softId: Int = 0)
