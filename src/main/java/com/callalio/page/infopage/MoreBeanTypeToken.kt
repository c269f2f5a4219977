package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.MoreBean

/*
   解析字符串时使用的类
* */
class MoreBeanTypeToken : TypeToken<MoreBean>()
