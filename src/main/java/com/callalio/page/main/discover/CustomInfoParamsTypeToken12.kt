/*
 * Gson TypeToken subclass that supplies the CustomInfoParams type for JSON conversion.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken12 : TypeToken<CustomInfoParams>()
