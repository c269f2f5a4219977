package com.soldatix.training.bean

/** One learning record of the user; positions and duration are in seconds. */
data class CourseLearningInfoBean(
    val courseId: Long = 0,
    val courseChapterId: Long = 0,
    val courseChapterName: String? = null,
    val chapter: ChapterBean? = null,
    val courseInfo: CourseInfo? = null,
    val status: Int = 0,
    val videoPosition: Int = 0,
    val duration: Int = 0,
    val createTime: String = "",
    //2 视频，3 文件
    val type: Int = 0
) {
    /** The course the record belongs to. */
    data class CourseInfo(
        val name: String? = null,
        val coverImgUrl1: String? = null,
        val payType: Int = 0,
        val saleStatus: Int = 0,
        val lecturerList: List<LecturerBean>? = null
    )
}
