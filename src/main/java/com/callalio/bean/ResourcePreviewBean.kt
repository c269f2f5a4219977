package com.callalio.bean

/** Previewable files of a document. */
data class ResourcePreviewBean(val result: List<PreviewResult>? = null)
