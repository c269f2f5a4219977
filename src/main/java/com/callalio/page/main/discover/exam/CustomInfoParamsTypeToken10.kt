/*
 * Subclasses Gson's TypeToken to capture CustomInfoParams for generic deserialization.
 */
package com.callalio.page.main.discover.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken10 : TypeToken<CustomInfoParams>()
