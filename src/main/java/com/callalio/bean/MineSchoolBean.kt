package com.callalio.bean

/** The user's school. */
class MineSchoolBean(val schoolId: Int = 0)
