/*
 * Gson TypeToken that captures the CustomInfoParams type for deserialization.
 */
package com.callalio.page.main.discover

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken: TypeToken<CustomInfoParams>()
