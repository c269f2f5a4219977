package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * A Gson type token whose subclass keeps TargetParam through type erasure.
 */
class TargetParamRequestToken : TypeToken<TargetParam>()
