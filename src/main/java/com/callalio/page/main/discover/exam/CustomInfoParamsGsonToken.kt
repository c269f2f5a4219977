/*
 * Gson TypeToken subclass capturing CustomInfoParams as the type to parse.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsGsonToken : TypeToken<CustomInfoParams>()
