/*
 * Gson TypeToken capturing CustomInfoParams for parsing JSON into that type.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsAltTypeToken : TypeToken<CustomInfoParams>()
