package com.callalio.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of a multi-type list; itemType picks the row layout, while list and data hold untyped
 * content that readers must cast.
 */
data class KaoDto(var itemType: Int? = null, val list: List<Any>? = null, val data: Any? = null) :MultiItemEntity{
    /**
     * Item type keys must stay unique; 0 is also what a null itemType reports.
     */
    companion object{
        const val THEME_TYPE_DEFAULT = 0//空
        const val THEME_TYPE_BANNER = 1//banner
        const val THEME_TYPE_SHORTCUT = 2//快捷入口
        const val THEME_TYPE_KNOWLEDGE = 3//知识点
        const val THEME_TYPE_PAPER = 4//试卷
        const val THEME_TYPE_EXAM = 5//考试
        const val THEME_TYPE_FEATURE = 6//专题
        const val THEME_TYPE_JIAOFU = 7//教辅
        const val THEME_TYPE_RECOMMEND = 8//推荐
        const val THEME_TYPE_RECENT = 9//最近
        const val THEME_TYPE_ORGAN = 10//机构
        const val THEME_TYPE_BOOKLIST = 11//书单
        const val THEME_TYPE_LIMITIMES = 12
        const val THEME_TYPE_SUBJECTS = 13//科目
        const val THEME_TYPE_PRIMARY_TAG = 14//小学分类
        const val THEME_TYPE_PRIMARY_RECOMMEND = 15//小学推荐
        const val THEME_TYPE_PRIMARY_NEW = 16//小学最新
        const val THEME_TYPE_PRIMARY_ALL = 17//小学全部
    }

    // A missing item type falls back to the default type.
    override fun getItemType() = itemType?:THEME_TYPE_DEFAULT
}
