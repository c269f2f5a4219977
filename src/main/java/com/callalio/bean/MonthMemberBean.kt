package com.callalio.bean

/** Monthly membership status; 1 means member. */
data class MonthMemberBean(
    val status: Int = 0
)
