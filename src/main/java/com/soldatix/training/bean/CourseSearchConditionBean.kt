package com.soldatix.training.bean

/** Body of the random course search; no caller in this tree fills it. */
class CourseSearchConditionBean
