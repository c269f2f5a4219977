/*
 * Gson TypeToken capturing CustomInfoParams so JSON can be parsed into it.
 */
package com.callalio.util

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken : TypeToken<CustomInfoParams>()
