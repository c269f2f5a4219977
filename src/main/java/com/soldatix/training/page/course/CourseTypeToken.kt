/*
 * A named TypeToken subclass that lets Gson parse JSON as CourseBean.
 */
package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.CourseBean

class CourseTypeToken : TypeToken<CourseBean>()
