package com.callalio.bean

/** Location report; documentId is "0" when no document is involved. */
data class NearbyInfoBean(
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
    val documentId: String = ""
)
