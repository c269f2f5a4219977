/*
 * Carries one course from the training API and, with itemType set, one row of the course detail
 * list. Only the detail rows fill courseTitle, chapterBean and recommendList.
 */
package com.soldatix.training.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * 课程信息。同一个类也用作课程详情列表的行：itemType 为行类型（1 目录标题、2/3/4 章节节点、5 讲师、
 * 6 介绍、7 购买须知、8 相关推荐、9 小标题、10 底部）。
 */
data class CourseBean(
    @get:JvmName("itemTypeValue")
    var itemType: Int = 0,
    var id: Long = 0,
    var name: String? = null,
    var secondName: String? = null,
    var coverImgUrl1: String? = null,
    var coverImgUrl2: String? = null,
    //付费类型 1免费 2会员 3付费
    var payType: Int = 0,
    var price: String? = null,
    var buyStatus: Int = 0,
    var chapterCount: String? = null,
    var chapterVideoCount: String? = null,
    var learnCount: String? = null,
    var tagCourseCategoryName: String? = null,
    var detail: String? = null,
    var lecturerList: List<LecturerBean>? = null,
    var commodityList: List<CommodityBean>? = null,
    var chapterList: ArrayList<ChapterBean>? = null,
    var lastStudyChapterId: Long? = null,
    //以下仅用于详情列表的行
    var courseTitle: String = "",
    var chapterBean: ChapterBean? = null,
    var recommendList: List<CourseBean>? = null
) : Serializable, MultiItemEntity {

    /**
     * The property's own getter is renamed itemTypeValue, so this override is the single
     * getItemType on the JVM.
     */
    override fun getItemType(): Int = itemType

    /**
     * Renamed because Kotlin already generates setChapterBean with this signature for the
     * chapterBean property, and the two would clash.
     */
    @JvmName("assignChapterBean")
    fun setChapterBean(bean: ChapterBean?) {
        chapterBean = bean
    }
}
