package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * This subclass gives Gson the full TargetParam type despite erasure.
 */
class TargetParamSubmitToken : TypeToken<TargetParam>()
