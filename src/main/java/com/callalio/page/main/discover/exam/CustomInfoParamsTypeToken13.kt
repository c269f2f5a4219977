/*
 * Gson TypeToken subclass exposing the CustomInfoParams type for deserialization at runtime.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken13 : TypeToken<CustomInfoParams>()
