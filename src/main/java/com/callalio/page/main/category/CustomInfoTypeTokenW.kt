/*
 * Gson type token that captures CustomInfoParams for type-based deserialization.
 */
package com.callalio.page.main.category

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoTypeTokenW : TypeToken<CustomInfoParams>()
