package com.soldatix.training.bean

/** Learning state of a course record. */
enum class CourseLearningStatus(val type: Int) {
    //学习中
    LEARNING(1),
    //已学完
    FINISHED(2)
}
