package com.callalio.bean

/** Subject and department passed along with a banner or shortcut jump. */
data class OtherInfoParams(val subjectId: Int = 0, val departmentId: Int? = null)
