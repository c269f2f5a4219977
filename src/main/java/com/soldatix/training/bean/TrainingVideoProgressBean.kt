package com.soldatix.training.bean

import java.io.Serializable

/**
 * 课程最近学习位置
 */
data class TrainingVideoProgressBean(
    var courseId: Long = 0,
    var courseChapterId: Long = 0,
    var chapterId: Long? = null,
    var fileType: Int = 0,
    var videoPosition: Int = 0
) : Serializable
