/*
 * Gson TypeToken subclass that captures the CustomInfoParams type for deserialization.
 */
package com.callalio.page.infopage

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

internal class CustomInfoParamsTokenFirst : TypeToken<CustomInfoParams>()
