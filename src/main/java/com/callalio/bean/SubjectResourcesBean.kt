package com.callalio.bean

/** One page of resources of a thematic subject. */
data class SubjectResourcesBean(val result: List<SubjectResource> = emptyList())
