package com.callalio.bean

/** One subject of a past exam: its paper, its analysis and an optional mini-program assessment. */
data class Subjects(
    val subjectName: String = "",
    val paperId: Int = 0,
    val analysisId: Int = 0,
    val wxMiniAssess: WxMiniAssess = WxMiniAssess()
) {
    /** Mini program that assesses the exam. */
    data class WxMiniAssess(
        val appId: String? = null,
        val path: String? = null
    )
}
