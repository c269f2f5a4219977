package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

/**
 * CustomInfoParams泛型
 */
class CustomInfoParamsAltTypeToken : TypeToken<CustomInfoParams?>()
