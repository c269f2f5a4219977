package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * The subclass preserves TargetParam past erasure for Gson.
 */
class TargetParamTypeToken2 : TypeToken<TargetParam>()
