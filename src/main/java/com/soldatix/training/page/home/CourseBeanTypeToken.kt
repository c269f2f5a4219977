package com.soldatix.training.page.home

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.CourseBean

/**
* Custom Type token class for converting json to CourseBean
 * */
class CourseBeanTypeToken internal constructor() : TypeToken<CourseBean>()
