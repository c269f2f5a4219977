package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * The subclass carries TargetParam to Gson past generic type erasure.
 */
class TargetParamUpdateToken : TypeToken<TargetParam>()
