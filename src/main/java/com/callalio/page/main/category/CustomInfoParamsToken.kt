/*
 * Gson type token that captures the CustomInfoParams type for generic deserialization.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsToken : TypeToken<CustomInfoParams>()
