package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

//提供一个 TargetParam 类型的 TypeToken
class TargetParamTypeHolder : TypeToken<TargetParam>()
