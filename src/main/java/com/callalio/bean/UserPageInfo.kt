package com.callalio.bean

/** Profile of a user or organization page owner. */
data class UserPageInfo(
    val userId: Int = 0,
    val userName: String = "",
    val avatar: String? = null,
    val courseName: String? = null,
    val intro: String = "",
    val typeId: Int = 0,
    var isAttention: Boolean = false,
    val organizationId: Int = 0,
    val authorId: Int = 0,
    val authorName: String? = null,
    val authorImage: String? = null,
    val authorIntro: String? = null,
    val isConcern: Boolean = false,
    val concernCount: Int = 0,
    val resCount: Int = 0,
    val subjectCount: Int = 0
)
