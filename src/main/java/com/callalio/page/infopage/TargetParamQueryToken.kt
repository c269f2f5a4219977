package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * A Gson token that carries TargetParam past generic type erasure.
 */
class TargetParamQueryToken : TypeToken<TargetParam>()
