package com.callalio.page.setresource

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

/**
 * CustomInfoParams泛型TypeToken
 */
class CustomInfoParamsTypeToken : TypeToken<CustomInfoParams?>()
