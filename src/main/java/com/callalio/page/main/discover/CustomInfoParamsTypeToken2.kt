/*
 * Gson TypeToken that captures CustomInfoParams, the same type as its siblings.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken2: TypeToken<CustomInfoParams>()
