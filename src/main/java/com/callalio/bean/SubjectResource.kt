package com.callalio.bean

import java.io.Serializable

/** A resource of a thematic subject; finished marks it as already placed under its catalog. */
data class SubjectResource(
    val catalogId: Int = 0,
    var finished: Boolean = false,
    val softId: Int = 0,
    val stageId: Int = 0,
    val title: String = "",
    val isMedia: Boolean = false
) : Serializable
