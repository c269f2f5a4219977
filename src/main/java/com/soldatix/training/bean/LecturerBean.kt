/*
 * Serializable so it can travel inside a serialized CourseBean's lecturerList.
 */
package com.soldatix.training.bean

import java.io.Serializable

/** A lecturer and his studio. */
data class LecturerBean(
    val id: String? = null,
    val name: String? = null,
    val faceImgUrl: String? = null,
    val introduce: String? = null,
    val detail: String? = null,
    val courseCount: String? = null
) : Serializable {
    /**
     * Renamed so it does not clash with the detail property's own getter.
     */
    @JvmName("detailValue")
    fun getDetail(): String? = detail
}
