package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

/**
 * Subclassed so Gson can read the CustomInfoParams type at runtime.
 */
class CustomInfoParamsTypeToken2: TypeToken<CustomInfoParams>()
