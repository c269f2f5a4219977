/*
 * Subclassing TypeToken lets Gson capture the CustomInfoParams type at runtime.
 */
package com.callalio.page.exam

import com.google.gson.reflect.TypeToken
import com.callalio.bean.CustomInfoParams

class CustomInfoParamsTypeToken: TypeToken<CustomInfoParams>()
