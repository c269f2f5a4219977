/*
 * Gson type token capturing CustomInfoParams for typed JSON parsing.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken : TypeToken<CustomInfoParams>()
