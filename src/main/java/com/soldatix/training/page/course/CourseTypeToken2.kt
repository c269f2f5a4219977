/*
 * Gson TypeToken that records CourseBean as the target type for deserialisation. Only this module
 * can construct it.
 */
package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.CourseBean

class CourseTypeToken2 internal constructor() : TypeToken<CourseBean>()
