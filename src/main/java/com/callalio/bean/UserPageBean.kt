package com.callalio.bean

/** A user's home page: profile, follow counts, resource counts and recent learning. */
data class UserPageBean(
    val userInfo: UserPageInfo? = null,
    val attentionStatistics: AttentionStatistics? = null,
    val documentStatistics: SoftStats? = null,
    val albumStatistics: GroupResourceStats? = null,
    val recentLearns: List<AlbumInfoBean>? = null
) {
    /** Follow counts of the page owner. */
    data class AttentionStatistics(
        val followings: Int = 0,
        val followers: Int = 0
    )
}
