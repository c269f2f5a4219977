/*
 * A locally stored recent-learning record. The read-only properties below expose its fields under
 * the names other records use.
 */
package com.soldatix.training.bean

/**
 * 本地缓存的最近学习记录（未登录时使用）
 */
data class VideoCacheBean(
    var id: Long = 0,
    var courseId: Long = 0,
    var process: Int = 0,
    var readTime: Long = 0,
    var hasRead: Long = 0,
    var progress: String = "",
    var courseName: String = "",
    var itemName: String? = null,
    var imgUrl: String = "",
    var currentFileType: Int = 0
) {
    /** 章节 id */
    val videoId: Long get() = id

    /** 播放位置（毫秒） */
    val position: Long get() = readTime

    /** 2 视频，3 文件 */
    val type: Int get() = currentFileType

    /**
     * Reads imgUrl on each access, so it follows later changes to that field.
     */
    val coverImage: String get() = imgUrl

    val name: String? get() = itemName
}
