/*
 * Holds one course chapter or video lesson, and its nested children sit in `list` as the same
 * type, forming a tree. It is Serializable and a MultiItemEntity, so a list adapter picks each
 * row's layout from `type`.
 */
package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 课程章节和视频课程信息的bean
 */
data class ChapterBean(
    var courseId: Long = 0,
    var freeStatus: Int = 2,
    var id: Long = 0,
    var inputVideoUrl: String = "",
    var lecturer: LecturerBean?=null,
    var lecturerId: Long = 0,
    var list: ArrayList<ChapterBean>? = ArrayList(),
    var manuscriptStatus: Int = 0,
    var name: String = "",
    var parentId: Long = 0,
    var questionManuscript: String? = null,
    var showStatus: Int = 0,
    var outputList: ArrayList<ClarityBean>? = ArrayList(),
    var learnProgress: Int = 0,
    var sortNo: Int = 0,
    var trySeeStatus: Int = 0,
    var textManuscript: String? = "",
    var type: Int = 1,
    var videoDuration: Int = 0,
    var videoSourceType: Int = 0,
    var videoStatus: Int = 0,
    var isShow: Boolean? = true,
    //问题图片列表
    var imgList: ArrayList<String>? = ArrayList()) : Serializable, MultiItemEntity {
    /**
     * These are the values `type` is compared against, and the default of 1 marks a node.
     */
    companion object {
        const val TYPE_NODE = 1//节点
        const val TYPE_VIDEO_LEAF = 2//视频节点
        const val TYPE_FILE_LEAF = 3//普通文件节点
    }

    /**
     * Returns `type` unchanged, so any value outside 1 to 3 still reaches the adapter.
     */
    override fun getItemType(): Int {
        return type
    }

}
