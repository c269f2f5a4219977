package com.soldatix.training.bean

/**
 * 上传学习记录
 */
data class UserLearnInsertBean(
    var chapterId: Long? = null,
    var courseId: Long? = null,
    var fileCurrentPosition: Long = 0,
    var learnTime: Long? = null,
    var position: Int = 0,
    var fileType: Int? = null,
    var duration: Long? = null,
    var status: Int? = null
)
