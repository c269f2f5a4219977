package com.callalio.bean

/** One page of schools. */
data class SchoolListBean(val result: List<SchoolBean>? = null)
