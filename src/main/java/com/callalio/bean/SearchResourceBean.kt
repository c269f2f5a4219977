package com.callalio.bean

/** One page of resource search results. */
data class SearchResourceBean(val result: List<ResourceBean>? = null)
