package com.callalio.bean

/** 高考真题设置；papers 为年份列表，每个年份一个标签页 */
data class CollegeEntranceExamSettingBean(
    val papers: List<String>? = null
)
