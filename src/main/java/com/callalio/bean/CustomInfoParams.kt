/*
 * A Serializable set of optional jump parameters. Every field defaults to null, so any key the
 * server leaves out stays null. At JVM level the title property's setter is renamed to
 * updateTitle, so the explicit setTitle method can exist without a signature clash. Plural-looking
 * fields such as subjectIds and scenarioIds hold a single Int, like their singular forms.
 */
package com.callalio.bean

import java.io.Serializable

/**
 * 跳转参数，随 targetType 使用其中一部分字段；只有 title 由客户端改写
 */
data class CustomInfoParams(
    val id: Int? = null,
    val stageId: Int? = null,
    val subjectId: Int? = null,
    val subjectIds: Int? = null,
    val gradeId: String? = null,
    val keyword: String? = null,
    val searchType: Int? = null,
    val schoolId: Int? = null,
    val schoolName: String? = null,
    val userId: Int? = null,
    val provider: Int? = null,
    val providerId: Int? = null,
    val albumId: Int? = null,
    val albumTypeId: String? = null,
    val albumTypeName: String? = null,
    val featureTypeId: Int? = null,
    val scenarioId: Int? = null,
    val scenarioIds: Int? = null,
    val isLimitTime: String? = null,
    val documentId: Int? = null,
    val resourceTypeId: Int? = null,
    val documentListStyle: Int? = null,
    val commercialLevel: Int? = null,
    val kpointId: Int? = null,
    val examScope: Int? = null,
    val softTypeId: Int? = null,
    val softCateId: Int? = null,
    val xkwClassId: Int? = null,
    val newsId: Int? = null,
    val channelId: Int? = null,
    val channelName: String? = null,
    val classId: Int? = null,
    val tagId: Int? = null,
    val url: String? = null,
    val chargeType: Int? = null,
    val minPrice: String? = null,
    val activityIds: String? = null,
    val key: String? = null,
    @set:JvmName("updateTitle")
    var title: String? = null
) : Serializable {
    /**
     * Java callers get setTitle here, and it writes the same title field as updateTitle.
     */
    fun setTitle(title: String?) {
        this.title = title
    }
}
