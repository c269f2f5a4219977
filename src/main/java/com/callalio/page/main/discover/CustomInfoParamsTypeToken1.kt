/*
 * Gson TypeToken subclass capturing CustomInfoParams as a reflective type for parsing.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken1 : TypeToken<CustomInfoParams>()
