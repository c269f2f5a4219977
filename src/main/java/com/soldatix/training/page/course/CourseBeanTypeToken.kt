package com.soldatix.training.page.course

import com.google.gson.reflect.TypeToken
import com.soldatix.training.bean.CourseBean

//课程详情
class CourseBeanTypeToken : TypeToken<CourseBean>() {
}
