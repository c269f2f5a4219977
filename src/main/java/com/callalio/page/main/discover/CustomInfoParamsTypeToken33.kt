/*
 * Gson type token that captures CustomInfoParams for parsing JSON into it.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken33 : TypeToken<CustomInfoParams>()
