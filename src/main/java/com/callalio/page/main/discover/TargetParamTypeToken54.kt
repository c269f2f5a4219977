package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.TargetParam

/**
 * Subclassed so Gson can read the TargetParam type at runtime.
 */
class TargetParamTypeToken5: TypeToken<TargetParam>()
